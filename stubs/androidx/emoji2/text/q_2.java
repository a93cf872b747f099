// Stands in for AndroidX's EmojiCompat config: its font loader.
package androidx.emoji2.text;

public final class q_2 {
    public final p_2 a;

    public q_2(p_2 loader) {
        this.a = loader;
    }
}
