package tortedor.diy;

/**
 * One grid entry: a picture's address, or a file path.
 */
public class AppData {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
