package android.support.v7.a;

/**
 * Color resource ids used by the support library.
 */
public final class e {
    /**
     * These values must equal the same-named constants in ColorResources, or the two classes will
     * name different colors.
     */
    public static final int abc_search_url_text_holo = 2131099724;
    public static final int abc_search_url_text_normal = 2131099648;
    public static final int abc_search_url_text_pressed = 2131099650;
    public static final int abc_search_url_text_selected = 2131099649;
}
