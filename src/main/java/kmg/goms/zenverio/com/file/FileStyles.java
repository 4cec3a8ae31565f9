package kmg.goms.zenverio.com.file;

/**
 * Named style resource ids, each the R constant it stands for.
 */
public final class FileStyles {
    public static final int dialog_animation = R.style.dialog_animation;
}
