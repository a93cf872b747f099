// Stands in for AppCompat's AlertDialog under its shrunk name: the same dialog as dialog.PromptDialog.
package f

typealias g = dialog.PromptDialog
