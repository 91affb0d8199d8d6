package tortedor.diy;

import android.content.Context;

import java.util.List;

/**
 * The favourites grid; fills M.收藏夹路径 with its entries in grid order.
 */
public class MyAdapter3 extends PictureAdapter {
    public MyAdapter3(Context context, List<AppData> datas) {
        super(context, 地址(datas), false);
        M.收藏夹路径 = 地址;
    }
}
