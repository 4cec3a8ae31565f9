/*
 * Copies R.id values into static fields with exactly the same names, so the file screens can look
 * views up through one class. DirectoryItemBinder and FileItemBinder find tvFileName and btnAction
 * through it. FileItemBinder reads its other row ids, such as the check box and the delete button,
 * straight from R.id.
 */
package kmg.goms.zenverio.com.file;

/**
 * Named view id resource ids, each the R constant it stands for.
 */
public final class FileResourceIds {
    /**
     * The collect or cancel-collect button of a file row; FileItemBinder hides it in selection
     * mode.
     */
    public static final int btnAction = R.id.btnAction;
    public static final int btnAll = R.id.btnAll;
    public static final int btnClose = R.id.btnClose;
    public static final int btnMany = R.id.btnMany;
    public static final int btnSearch = R.id.btnSearch;
    public static final int btnSort = R.id.btnSort;
    public static final int btnSwitch = R.id.btnSwitch;
    public static final int container = R.id.container;
    public static final int editSearch = R.id.editSearch;
    public static final int fileDisplayProgressBar = R.id.fileDisplayProgressBar;
    public static final int fileHomeRecyclerView = R.id.fileHomeRecyclerView;
    public static final int fileHomeRefreshLayout = R.id.fileHomeRefreshLayout;
    public static final int fileLoadingLayout = R.id.fileLoadingLayout;
    public static final int fileNoDataLayout = R.id.fileNoDataLayout;
    public static final int filePtrFrameLayout = R.id.filePtrFrameLayout;
    public static final int fileRecyclerView = R.id.fileRecyclerView;
    public static final int fmk_no_data_text = R.id.fmk_no_data_text;
    public static final int nextFragment = R.id.nextFragment;
    public static final int searchButton = R.id.searchButton;
    public static final int searchProgressBar = R.id.searchProgressBar;
    public static final int searchRecyclerView = R.id.searchRecyclerView;
    public static final int switchRecyclerView = R.id.switchRecyclerView;
    public static final int tbsFileView = R.id.tbsFileView;
    public static final int titleName = R.id.titleName;
    public static final int tvDownloadHint = R.id.tvDownloadHint;
    /**
     * Holds the file name in file rows and the directory name in directory rows, since both
     * binders look it up by this id.
     */
    public static final int tvFileName = R.id.tvFileName;
    public static final int tvSearchHint = R.id.tvSearchHint;
    public static final int tvTryAgain = R.id.tvTryAgain;
    public static final int waitingLayout = R.id.waitingLayout;
}
