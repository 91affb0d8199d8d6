package tortedor.diy;

import android.content.Context;

import java.util.List;

/**
 * The grid of tab 插画; fills M.插画 with its entries in grid order.
 */
public class MyAdapter extends PictureAdapter {
    public MyAdapter(Context context, List<AppData> datas) {
        super(context, 地址(datas), true);
        M.插画 = 地址;
    }
}
