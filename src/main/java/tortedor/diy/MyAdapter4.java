/*
 * Feeds a list of strings into a grid, one text cell per string, and paints the cell at index
 * location cyan and all other cells white. setSeclection moves the highlight; the new colour
 * appears the next time getView runs for the affected cells.
 */
package tortedor.diy;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class MyAdapter4 extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<String> mDatas;
    ViewHolder viewHolder = null;
    /**
     * Highlighted position; its starting value 10 highlights the eleventh item if there is one,
     * and any value outside 0 to count−1 leaves every cell white.
     */
    public int location=10;



    /**
     * Keeps the given list as is, so later changes to it show up through getCount and getView.
     */
    public MyAdapter4(Context context, List<String> datas){
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return  mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Reuses a recycled cell and its cached ViewHolder when one is given, so findViewById runs
        // only for newly inflated cells.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.gridview_item4, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.mTextView = (TextView) convertView.findViewById(R.id.item4Text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.mTextView.setText(mDatas.get(position));

        // Both colours are set every time, because a recycled cell may still carry the cyan
        // background from an earlier position.
        if (location == position) {
            convertView.setBackgroundColor(Color.CYAN);
        } else {
            convertView.setBackgroundColor(Color.WHITE);
        }
        return convertView;
    }
    private final class ViewHolder {

        TextView  mTextView;
        ImageView image;
    }

    /**
     * Updates only the stored position.
     */
    public void setSeclection(int position) {
        this.location = position;
    }

}
