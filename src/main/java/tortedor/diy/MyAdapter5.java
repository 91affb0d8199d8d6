package tortedor.diy;

import android.content.Context;

import java.util.List;

/**
 * The grid of tab 搬运素材; fills M.搬运素材 with its entries in grid order.
 */
public class MyAdapter5 extends PictureAdapter {
    public MyAdapter5(Context context, List<AppData> datas) {
        super(context, 地址(datas), true);
        M.搬运素材 = 地址;
    }
}
