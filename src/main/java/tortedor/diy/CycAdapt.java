package tortedor.diy;

import android.content.Context;

import java.util.List;

/**
 * A cycle page's grid: one cell a file of its folder.
 */
public class CycAdapt extends PictureAdapter {
    public CycAdapt(Context context, List<String> paths) {
        super(context, paths.toArray(new String[0]), false);
    }
}
