package app.upload2;

/**
 * One row of the upload-bin list: the picked file's name and path, its upload status text and
 * its upload percent (rate).
 */
public final class ListViewModel {
    public final String name;
    public final String path;
    public String status = "";
    public int rate;

    public ListViewModel(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public final void setStatus(String status) {
        this.status = status;
    }
}
