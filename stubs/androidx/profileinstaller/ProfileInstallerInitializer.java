// Stands in for AndroidX's ProfileInstallerInitializer: the start-up component whose delayed work TaskRunnable kind 0 schedules.
package androidx.profileinstaller;

public final class ProfileInstallerInitializer {
}
