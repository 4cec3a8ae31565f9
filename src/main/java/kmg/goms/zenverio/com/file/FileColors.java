package kmg.goms.zenverio.com.file;

/**
 * Named color resource ids, each the R constant it stands for.
 */
public final class FileColors {
    public static final int sort_normal = R.color.sort_normal;
    public static final int sort_selected = R.color.sort_selected;
}
