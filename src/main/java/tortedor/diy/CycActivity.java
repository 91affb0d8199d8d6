/*
 * Builds a ten-page swipeable image browser. For each of ten folders under /sdcard/bit it calls M
 * with the folder path, keeps the list of names M returns, and inflates one page layout per
 * folder. The pages are kept in viewList, whose order is the page order, and a PagerAdapter over
 * that list hands the same ten View objects to the ViewPager. Each page then gets its GridView and
 * hint TextView. A non-empty list hides the hint and fills the grid through CycAdapt, and a long
 * press on a cell deletes that file, drops it from the list and rebuilds the grid.
 */
package tortedor.diy;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/*循环的例子
首先，准备好需要的页面：10和小图布局，然后创建视图列表集合等等
接着要初始化每个view，然后为其设置adapter
 */
public class CycActivity extends Activity {
    /**
     * One list per folder, bit1 to bit10, filled once in onCreate. Each entry is later passed
     * straight to new File(), so it serves as a file path, and the long-press handler of the
     * matching page removes entries from it.
     */
    public List<String> 图片1文件;
    public List<String> 图片2文件;
    public List<String> 图片3文件;
    public List<String> 图片4文件;
    public List<String> 图片5文件;
    public List<String> 图片6文件;
    public List<String> 图片7文件;
    public List<String> 图片8文件;
    public List<String> 图片9文件;
    public List<String> 图片10文件;
    /**
     * Hint text view (id biao2) of each page. It stays visible only when that page's list was
     * empty at startup, since nothing but onCreate changes its visibility.
     */
    public TextView t1;
    public TextView t2;
    public TextView t3;
    public TextView t4;
    public TextView t5;
    public TextView t6;
    public TextView t7;
    public TextView t8;
    public TextView t9;
    public TextView t10;
    /**
     * Grid (id list) of each page; after every deletion its adapter is replaced with a new
     * CycAdapt rather than updated in place.
     */
    GridView gridView1;
    GridView gridView2;
    GridView gridView3;
    GridView gridView4;
    GridView gridView5;
    GridView gridView6;
    GridView gridView7;
    GridView gridView8;
    GridView gridView9;
    GridView gridView10;
    private ViewPager viewPager;
    /**
     * Holds the ten inflated pages in page order. The pager adapter never creates views; it only
     * adds and removes these same objects, so each page keeps its grid and listener across swipes.
     */
    private List<View> viewList;//view数组
    private View view1, view2, view3, view4, view5, view6, view7, view8, view9, view10;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run first, because findViewById(R.id.viewpager) below searches this
        // layout.
        setContentView(R.layout.activity_cyc);
        //创建文件夹
        M.创建文件夹("/sdcard/bit");
        // One call per folder path, all made before the lists below are read from the same paths.
        M.创建文件夹("/sdcard/bit/bit1");
        M.创建文件夹("/sdcard/bit/bit2");
        M.创建文件夹("/sdcard/bit/bit3");
        M.创建文件夹("/sdcard/bit/bit4");
        M.创建文件夹("/sdcard/bit/bit5");
        M.创建文件夹("/sdcard/bit/bit6");
        M.创建文件夹("/sdcard/bit/bit7");
        M.创建文件夹("/sdcard/bit/bit8");
        M.创建文件夹("/sdcard/bit/bit9");
        M.创建文件夹("/sdcard/bit/bit10");
        //得到各个文件夹的文件名
        图片1文件 = M.getFilesAllName("/sdcard/bit/bit1");
        // The lists are read only here, so files put into these folders later do not appear until
        // the activity is created again.
        图片2文件 = M.getFilesAllName("/sdcard/bit/bit2");
        图片3文件 = M.getFilesAllName("/sdcard/bit/bit3");
        图片4文件 = M.getFilesAllName("/sdcard/bit/bit4");
        图片5文件 = M.getFilesAllName("/sdcard/bit/bit5");
        图片6文件 = M.getFilesAllName("/sdcard/bit/bit6");
        图片7文件 = M.getFilesAllName("/sdcard/bit/bit7");
        图片8文件 = M.getFilesAllName("/sdcard/bit/bit8");
        图片9文件 = M.getFilesAllName("/sdcard/bit/bit9");
        图片10文件 = M.getFilesAllName("/sdcard/bit/bit10");
        //初始化控件
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Pages are inflated with a null root, so they have no parent yet and can be added to the
        // pager's container by instantiateItem.
        LayoutInflater inflater = getLayoutInflater();
        view1 = inflater.inflate(R.layout.cycview1, null);
        view2 = inflater.inflate(R.layout.cycview2, null);
        view3 = inflater.inflate(R.layout.cycview3, null);
        view4 = inflater.inflate(R.layout.cycview4, null);
        view5 = inflater.inflate(R.layout.cycview5, null);
        view6 = inflater.inflate(R.layout.cycview6, null);
        view7 = inflater.inflate(R.layout.cycview7, null);
        view8 = inflater.inflate(R.layout.cycview8, null);
        view9 = inflater.inflate(R.layout.cycview9, null);
        view10 = inflater.inflate(R.layout.cycview10, null);

        viewList = new ArrayList<>();
        // The add order fixes the swipe order: view1 is position 0 and view10 is position 9.
        viewList.add(view1);
        viewList.add(view2);
        viewList.add(view3);
        viewList.add(view4);
        viewList.add(view5);
        viewList.add(view6);
        viewList.add(view7);
        viewList.add(view8);
        viewList.add(view9);
        viewList.add(view10);
//设置适配器
        PagerAdapter mPagerAdapter;
        // Anonymous adapter that reuses viewList instead of building pages on demand; getCount,
        // instantiateItem and destroyItem all index that list with the pager position.
        mPagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                // Always 10 here, since viewList is filled once with ten views and never changed
                // afterwards.
                return viewList.size();
            }//返回页面个数
            // The pager calls this for pages outside the range it keeps. The view is removed from
            // the container but stays in viewList, so a later instantiateItem can add it again.
            // Removing it is required because a View can have only one parent, and addView throws
            // if the child is still attached.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object)
            {container.removeView(viewList.get(position));}//概述：销毁预加载以外的view对象, 会把需要销毁的对象的索引传入
            @Override
            public Object instantiateItem(ViewGroup container, int position) //创建一个view
            {container.addView(viewList.get(position));
            // The page itself is returned as the key object, which is why isViewFromObject can
            // compare by identity.
            return viewList.get(position);
            }
            // True only for the exact object instantiateItem returned, matched with ==.
            @Override
            //判断view是否就是instantiateItem返回的对象
            public boolean isViewFromObject(View view, Object object) {return view == object;}
        };
        // Set only after viewList is complete, since getCount and instantiateItem read the list.
        viewPager.setAdapter(mPagerAdapter);


        //设置viewpage中的控件
        //初始化gridview以及给其布局
        //首先是长按删除图片部分，其都是一样的
        //其次是标题的显示与隐藏
        //然后就是布交适配器
        //页面1
        gridView1 = (GridView) view1.findViewById(R.id.list);
        // Page 1. The grid and hint are looked up inside view1 rather than the activity layout,
        // because every page layout uses the same ids, list and biao2.
        t1 = (TextView) view1.findViewById(R.id.biao2);
        // With an empty list the hint stays visible and the grid gets neither an adapter nor a
        // long-press listener.
        if (图片1文件.size() > 0 && 图片1文件 != null) {
            t1.setVisibility(View.GONE);
            // Here this is the activity, used as the Context for CycAdapt.
            gridView1.setAdapter(new CycAdapt(this, 图片1文件));
            gridView1.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // The grid position indexes the current 图片1文件 because the adapter was built
                    // from that same list. For example, with entries [a, b, c], a long press on
                    // the second cell gives position 1 and path b.
                    String path = 图片1文件.get(position);
                    File file = new File(path);
                    // The failure branch runs only when the file exists and delete() returns
                    // false; the toast then reports failure and the list and grid stay unchanged.
                    // A missing file counts as already deleted, so its entry is still removed
                    // below.
                    if (file.exists() && !file.delete()) {
                        Toast.makeText(getApplicationContext(), "删除失败", Toast.LENGTH_LONG).show();
                        return false;
                    }
                    Toast.makeText(getApplicationContext(), "删除了图片", Toast.LENGTH_LONG).show();
                    // With [a, b, c] and position 1 the list becomes [a, c]. It must shrink before
                    // the new adapter is made, so the grid then shows two cells and a later long
                    // press on position 1 maps to c.
                    图片1文件.remove(position);
                    // CycActivity.this is needed because inside the listener this is the listener
                    // itself. After the last entry is removed the grid is empty, but t1 stays
                    // hidden.
                    gridView1.setAdapter(new CycAdapt(CycActivity.this, 图片1文件));
                    return false;
                }
            });
        }
        //页面2
        gridView2 = (GridView) view2.findViewById(R.id.list);
        // Pages 2 to 10 repeat the steps of page 1, each with its own view, list, grid and hint.
        // Every listener reads and rebuilds only its own page's list and grid.
        t2 = (TextView) view2.findViewById(R.id.biao2);
        if (图片2文件.size() > 0 && 图片1文件 != null) {
            t2.setVisibility(View.GONE);
            gridView2.setAdapter(new CycAdapt(this, 图片2文件));
            gridView2.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // Same lookup as page 1: the position indexes 图片2文件, the list gridView2 was
                    // built from.
                    String path = 图片2文件.get(position);
                    File file = new File(path);
                    if (file.exists() && !file.delete()) {
                        Toast.makeText(getApplicationContext(), "删除失败", Toast.LENGTH_LONG).show();
                        return false;
                    }
                    Toast.makeText(getApplicationContext(), "删除了图片", Toast.LENGTH_LONG).show();
                    图片2文件.remove(position);
                    gridView2.setAdapter(new CycAdapt(CycActivity.this, 图片2文件));
                    return false;
                }
            });
        }
        //页面3
        gridView3 = (GridView) view3.findViewById(R.id.list);
        t3 = (TextView) view3.findViewById(R.id.biao2);
        if (图片3文件.size() > 0 && 图片1文件 != null) {
            t3.setVisibility(View.GONE);
            gridView3.setAdapter(new CycAdapt(this, 图片3文件));
            gridView3.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    String path = 图片3文件.get(position);
                    File file = new File(path);
                    if (file.exists() && !file.delete()) {
                        Toast.makeText(getApplicationContext(), "删除失败", Toast.LENGTH_LONG).show();
                        return false;
                    }
                    Toast.makeText(getApplicationContext(), "删除了图片", Toast.LENGTH_LONG).show();
                    图片3文件.remove(position);
                    gridView3.setAdapter(new CycAdapt(CycActivity.this, 图片3文件));
                    return false;
                }
            });
        }
        //页面4
        gridView4 = (GridView) view4.findViewById(R.id.list);
        // Page 4 works like page 1, using view4, 图片4文件, gridView4 and t4.
        t4 = (TextView) view4.findViewById(R.id.biao2);
        if (图片4文件.size() > 0 && 图片1文件 != null) {
            t4.setVisibility(View.GONE);
            gridView4.setAdapter(new CycAdapt(this, 图片4文件));
            gridView4.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    String path = 图片4文件.get(position);
                    File file = new File(path);
                    if (file.exists() && !file.delete()) {
                        Toast.makeText(getApplicationContext(), "删除失败", Toast.LENGTH_LONG).show();
                        return false;
                    }
                    Toast.makeText(getApplicationContext(), "删除了图片", Toast.LENGTH_LONG).show();
                    图片4文件.remove(position);
                    gridView4.setAdapter(new CycAdapt(CycActivity.this, 图片4文件));
                    return false;
                }
            });
        }
        //页面5
        gridView5 = (GridView) view5.findViewById(R.id.list);
        t5 = (TextView) view5.findViewById(R.id.biao2);
        if (图片5文件.size() > 0 && 图片1文件 != null) {
            t5.setVisibility(View.GONE);
            gridView5.setAdapter(new CycAdapt(this, 图片5文件));
            gridView5.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    String path = 图片5文件.get(position);
                    File file = new File(path);
                    if (file.exists() && !file.delete()) {
                        Toast.makeText(getApplicationContext(), "删除失败", Toast.LENGTH_LONG).show();
                        return false;
                    }
                    Toast.makeText(getApplicationContext(), "删除了图片", Toast.LENGTH_LONG).show();
                    图片5文件.remove(position);
                    gridView5.setAdapter(new CycAdapt(CycActivity.this, 图片5文件));
                    return false;
                }
            });
        }
        //页面6
        gridView6 = (GridView) view6.findViewById(R.id.list);
        // Page 6 works like page 1, using view6, 图片6文件, gridView6 and t6.
        t6 = (TextView) view6.findViewById(R.id.biao2);
        if (图片6文件.size() > 0 && 图片1文件 != null) {
            t6.setVisibility(View.GONE);
            gridView6.setAdapter(new CycAdapt(this, 图片6文件));
            gridView6.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    String path = 图片6文件.get(position);
                    File file = new File(path);
                    if (file.exists() && !file.delete()) {
                        Toast.makeText(getApplicationContext(), "删除失败", Toast.LENGTH_LONG).show();
                        return false;
                    }
                    Toast.makeText(getApplicationContext(), "删除了图片", Toast.LENGTH_LONG).show();
                    图片6文件.remove(position);
                    gridView6.setAdapter(new CycAdapt(CycActivity.this, 图片6文件));
                    return false;
                }
            });
        }
        //页面7
        gridView7 = (GridView) view7.findViewById(R.id.list);
        t7 = (TextView) view7.findViewById(R.id.biao2);
        if (图片7文件.size() > 0 && 图片1文件 != null) {
            t7.setVisibility(View.GONE);
            gridView7.setAdapter(new CycAdapt(this, 图片7文件));
            gridView7.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    String path = 图片7文件.get(position);
                    File file = new File(path);
                    if (file.exists() && !file.delete()) {
                        Toast.makeText(getApplicationContext(), "删除失败", Toast.LENGTH_LONG).show();
                        return false;
                    }
                    Toast.makeText(getApplicationContext(), "删除了图片", Toast.LENGTH_LONG).show();
                    // As on page 1, the entry is removed before the adapter is rebuilt, so the
                    // shortened 图片7文件 drives the new grid.
                    图片7文件.remove(position);
                    gridView7.setAdapter(new CycAdapt(CycActivity.this, 图片7文件));
                    return false;
                }
            });
        }
        //页面8
        gridView8 = (GridView) view8.findViewById(R.id.list);
        t8 = (TextView) view8.findViewById(R.id.biao2);
        if (图片8文件.size() > 0 && 图片1文件 != null) {
            t8.setVisibility(View.GONE);
            gridView8.setAdapter(new CycAdapt(this, 图片8文件));
            gridView8.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    String path = 图片8文件.get(position);
                    File file = new File(path);
                    if (file.exists() && !file.delete()) {
                        Toast.makeText(getApplicationContext(), "删除失败", Toast.LENGTH_LONG).show();
                        return false;
                    }
                    Toast.makeText(getApplicationContext(), "删除了图片", Toast.LENGTH_LONG).show();
                    图片8文件.remove(position);
                    gridView8.setAdapter(new CycAdapt(CycActivity.this, 图片8文件));
                    return false;
                }
            });
        }
        //页面9
        gridView9 = (GridView) view9.findViewById(R.id.list);
        t9 = (TextView) view9.findViewById(R.id.biao2);
        if (图片9文件.size() > 0 && 图片1文件 != null) {
            t9.setVisibility(View.GONE);
            gridView9.setAdapter(new CycAdapt(this, 图片9文件));
            gridView9.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    String path = 图片9文件.get(position);
                    File file = new File(path);
                    if (file.exists() && !file.delete()) {
                        Toast.makeText(getApplicationContext(), "删除失败", Toast.LENGTH_LONG).show();
                        return false;
                    }
                    Toast.makeText(getApplicationContext(), "删除了图片", Toast.LENGTH_LONG).show();
                    图片9文件.remove(position);
                    gridView9.setAdapter(new CycAdapt(CycActivity.this, 图片9文件));
                    return false;
                }
            });
        }
        //页面10
        gridView10 = (GridView) view10.findViewById(R.id.list);
        // Last page, position 9 in the pager, built from 图片10文件.
        t10 = (TextView) view10.findViewById(R.id.biao2);
        if (图片10文件.size() > 0 && 图片1文件 != null) {
            t10.setVisibility(View.GONE);
            gridView10.setAdapter(new CycAdapt(this, 图片10文件));
            gridView10.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    String path = 图片10文件.get(position);
                    File file = new File(path);
                    if (file.exists() && !file.delete()) {
                        Toast.makeText(getApplicationContext(), "删除失败", Toast.LENGTH_LONG).show();
                        return false;
                    }
                    Toast.makeText(getApplicationContext(), "删除了图片", Toast.LENGTH_LONG).show();
                    图片10文件.remove(position);
                    // Rebuilding with the shortened list is what removes the deleted cell from the
                    // grid, so it must follow the remove call above.
                    gridView10.setAdapter(new CycAdapt(CycActivity.this, 图片10文件));
                    return false;
                }
            });
        }
    }
}
