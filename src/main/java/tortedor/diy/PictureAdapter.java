package tortedor.diy;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The grid cells of the galleries, the favourites and the cycle pictures: each shows the picture
 * at its address or path. A gallery cell also shows its uploader's name, the address's fragment,
 * while /sdcard/WidgetDIY/设置.txt holds 显示.
 */
abstract class PictureAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The cells' addresses or paths, in grid order.
     */
    final String[] 地址;
    private boolean 显示名称;

    PictureAdapter(Context context, String[] 地址, boolean 画廊) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.地址 = 地址;
        this.显示名称 = 画廊 && M.readExternal(context, "/sdcard/WidgetDIY/设置.txt").equals("显示");
    }

    static String[] 地址(List<AppData> datas) {
        String[] s = new String[datas.size()];
        for (int i = 0; i < s.length; i++) {
            s[i] = datas.get(i).getName();
        }
        return s;
    }

    @Override
    public int getCount() {
        return 地址.length;
    }

    @Override
    public Object getItem(int position) {
        return 地址[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.grid_item, parent, false);
        }
        Glide.with(mContext).load(地址[position]).into((ImageView) convertView.findViewById(R.id.image));
        TextView name = (TextView) convertView.findViewById(R.id.name);
        if (显示名称) {
            String fragment = Uri.parse(地址[position]).getFragment();
            name.setText(fragment == null ? "" : fragment);
            name.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
