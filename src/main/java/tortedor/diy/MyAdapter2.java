package tortedor.diy;

import android.content.Context;

import java.util.List;

/**
 * The grid of tab 免抠图; fills M.免抠图名称 with its entries in grid order.
 */
public class MyAdapter2 extends PictureAdapter {
    public MyAdapter2(Context context, List<AppData> datas) {
        super(context, 地址(datas), true);
        M.免抠图名称 = 地址;
    }
}
