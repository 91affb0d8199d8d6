/*
 * Builds the main screen: a drawer menu that opens other activities, and three tabs, each pairing
 * a WebView with a GridView of images. Each WebView loads a remote page that hands back a
 * comma-separated list through a JavaScript bridge. The bridge stores that list in the shared
 * preferences held in M.sp, and onPageFinished reads it back, shuffles it and fills the tab's
 * grid. Tapping a grid cell downloads an image with Glide, writes it to /sdcard/bit2/bit3.png and
 * opens PVWActivity. Pulling a tab down clears caches and reloads its page, which rebuilds the
 * grid on the next onPageFinished.
 */
package tortedor.diy;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.yanzhenjie.permission.AndPermission;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tool.CustomDialog;
import tool.DataCleanManager;
import tool.ImageUtils;

/**
 * Several fields are read by the anonymous listeners created in onCreate, so they must be set
 * before any page finishes loading or any cell is tapped.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Pages handed to MyPagerAdapter; only view1, view2 and view3 are added, giving three tabs.
     */
    private List<View> mViewList = new ArrayList<View>() ;
    /**
     * Backing lists for the grids of the second, first and third tab, each rebuilt from scratch in
     * its WebView's onPageFinished.
     */
    private List<AppData> datas = new ArrayList<>();
    private List<AppData> datas2 = new ArrayList<>();
    private List<AppData> datas3 = new ArrayList<>();
    private NavigationView navigationView;
    private DrawerLayout drawerLayout;

    private ViewPager mViewPager;
    private LayoutInflater mInflater;
    private View view1,view2,view3,view4;
    private TextView 图片地址预览;
    String s = "";
    InputStream is;

    TextView 三条杠;
    private ImageView 预览图片;String[]urls,urls2,urls3;
    GridView gridView,gridView2,gridView3;Button 选择按钮;Bitmap bitmap;String bitname;
    /**
     * Last raw strings passed in by each JavaScript bridge; the same strings are also saved in
     * M.sp, which is where the grids read them from.
     */
    String url1Text = null , urlText = null, ur3Text = null;
    int 图片id1 , 图片id2 ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, or the framework throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);

        // Folders are created only when write access is already granted; otherwise permissions are
        // requested and the folders are not made during this onCreate.
        if(AndPermission.hasPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            M.创建文件夹("/sdcard/WidgetDIY");
            M.创建文件夹("/sdcard/bit");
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

        }else {
            // Request code 100 tags this permission request so its result can be told apart from
            // others.
            AndPermission.with(this)
                    //添加权限
                    .requestCode(100)
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,Manifest.permission.RECEIVE_BOOT_COMPLETED,Manifest.permission.INTERNET)
                    .send();
        }

        // M.sp must be set here, before the WebViews and JavaScript bridges below use it.
        M.sp = getSharedPreferences("User", MODE_PRIVATE);
        M.显示 = M.sp.getString("name","显示");
        // Any content other than exactly "不显示" or "显示", including an empty or missing file, resets
        // the settings file to "显示".
        String s = M.readExternal(this,"/sdcard/WidgetDIY/设置.txt");
        if(!s.equals("不显示") && !s.equals("显示")){
            M.writeExternal(this,"/sdcard/WidgetDIY/设置.txt","显示");
        }
        MyApplication.收藏夹提示 = M.sp.getString("收藏夹提示","显示");

        // Stores this activity in M.context so that shared helpers such as M.initNotification can
        // reach a Context.
        M.context = this;

        drawerLayout = (DrawerLayout) findViewById(R.id.activity_na);
        navigationView = (NavigationView) findViewById(R.id.nav);
        navigationView.getHeaderView(0);

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {

                // Chooses the screen by comparing the menu item's title text, so a renamed menu
                // title stops matching; an unmatched title only closes the drawer.
                String s = menuItem.getTitle().toString();
                if (s.equals("收藏夹")) {
                    Intent intent = new Intent(MainActivity.this , CollectActivity.class );
                    startActivity(intent);
                } else if (s.equals("控件预览")) {
                    Intent intent = new Intent(MainActivity.this , SettingActivity.class );
                    startActivity(intent);
                }else if (s.equals("设置")) {
                    Intent intent = new Intent(MainActivity.this, InstAllActivity.class);
                    startActivity(intent);
                }else if (s.equals("捐赠开发者")){
                    // Opens the fixed donation link with ACTION_VIEW, leaving it to whatever app
                    // handles that link.
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://render.alipay.com/p/s/i?scheme=%61%6C%69%70%61%79%73%3A%2F%2F%70%6C%61%74%66%6F%72%6D%61%70%69%2F%73%74%61%72%74%61%70%70%3F%73%61%49%64%3D%31%30%30%30%30%30%30%37%26%71%72%63%6F%64%65%3D%25%36%38%25%37%34%25%37%34%25%37%30%25%37%33%25%33%41%25%32%46%25%32%46%25%37%31%25%37%32%25%32%45%25%36%31%25%36%43%25%36%39%25%37%30%25%36%31%25%37%39%25%32%45%25%36%33%25%36%46%25%36%44%25%32%46%25%36%36%25%36%42%25%37%38%25%33%30%25%33%36%25%33%35%25%33%37%25%33%30%25%36%38%25%33%36%25%33%39%25%36%45%25%37%37%25%37%36%25%37%32%25%33%31%25%36%46%25%36%32%25%36%46%25%36%37%25%37%33%25%33%37%25%33%38%25%33%46%25%35%46%25%37%33%25%33%44%25%37%37%25%36%35%25%36%32%25%32%44%25%36%46%25%37%34%25%36%38%25%36%35%25%37%32"));
                    startActivity(intent);
                }else if (s.equals("循环图片")){
                    Intent intent = new Intent(MainActivity.this, CycActivity.class);
                    startActivity(intent);
                }
                drawerLayout.closeDrawer(navigationView);//点击选项后关闭抽屉
                return true;
            }


        });

        // Called after M.context is set, in case the notification setup reads it.
        M.initNotification();

        mViewPager = (ViewPager) this.findViewById(R.id.vp_view);

        // The TabLayout is kept in M so that other screens can reach it.
        M.mTabLayout = (TabLayout) findViewById(R.id.tabs);
        mInflater = LayoutInflater.from(this);
        view1 = mInflater.inflate(R.layout.tab1, null);
        view2 = mInflater.inflate(R.layout.tab2, null);
        view3 = mInflater.inflate(R.layout.tab3, null);
        view4 = mInflater.inflate(R.layout.tab4, null);

        mViewList.add(view1); mViewList.add(view2); mViewList.add(view3);

        // Titles are added to the shared M.mTitleList in the same order as mViewList, so index 0
        // labels view1.
        M.mTitleList.add("免抠图"); M.mTitleList.add("插画"); M.mTitleList.add("搬运素材");
        M.mTabLayout.addTab(M.mTabLayout.newTab().setText(M.mTitleList.get(0)), true);
        M.mTabLayout.addTab(M.mTabLayout.newTab().setText(M.mTitleList.get(1)));
        M.mTabLayout.addTab(M.mTabLayout.newTab().setText(M.mTitleList.get(2)));

        // setupWithViewPager links tab clicks and page swipes to each other.
        MyPagerAdapter adapter = new MyPagerAdapter(mViewList);
        mViewPager.setAdapter(adapter);
        M.mTabLayout.setupWithViewPager(mViewPager);
        M.mTabLayout.setTabsFromPagerAdapter(adapter);

        三条杠 = (TextView) findViewById(R.id.santiao);
        // Toggles the drawer: closes it if it is open, opens it otherwise.
        三条杠.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout.isDrawerOpen(navigationView)) {
                    drawerLayout.closeDrawer(navigationView);
                } else {
                    drawerLayout.openDrawer(navigationView);
                }
            }
        });

        TextView 狗头 = (TextView) findViewById(R.id.juanz);
        狗头.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same donation link as the drawer's donation item.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://render.alipay.com/p/s/i?scheme=%61%6C%69%70%61%79%73%3A%2F%2F%70%6C%61%74%66%6F%72%6D%61%70%69%2F%73%74%61%72%74%61%70%70%3F%73%61%49%64%3D%31%30%30%30%30%30%30%37%26%71%72%63%6F%64%65%3D%25%36%38%25%37%34%25%37%34%25%37%30%25%37%33%25%33%41%25%32%46%25%32%46%25%37%31%25%37%32%25%32%45%25%36%31%25%36%43%25%36%39%25%37%30%25%36%31%25%37%39%25%32%45%25%36%33%25%36%46%25%36%44%25%32%46%25%36%36%25%36%42%25%37%38%25%33%30%25%33%36%25%33%35%25%33%37%25%33%30%25%36%38%25%33%36%25%33%39%25%36%45%25%37%37%25%37%36%25%37%32%25%33%31%25%36%46%25%36%32%25%36%46%25%36%37%25%37%33%25%33%37%25%33%38%25%33%46%25%35%46%25%37%33%25%33%44%25%37%37%25%36%35%25%36%32%25%32%44%25%36%46%25%37%34%25%36%38%25%36%35%25%37%32"));
                startActivity(intent);
            }});



        // Hidden target view that Glide's BitmapImageViewTarget decodes into; the image is only
        // saved to disk, not shown to the user.
        final ImageView diaimg = (ImageView) findViewById(R.id.diaImg);

        final PtrFrameLayout mRefreshLayout = (PtrFrameLayout) view1.findViewById(R.id.store_house_ptr_frame);
        gridView2 =  (GridView) view1.findViewById(R.id.list);
        // The clicked grid position i indexes M.免抠图名称 directly, not the shuffled datas2 list.
        gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, final long l) {

                final CustomDialog customDialog = new CustomDialog(MainActivity.this,"下载原图......");
                customDialog.show();

                // Skipping both the memory and disk caches makes every tap fetch the image again;
                // IMMEDIATE priority puts it ahead of other loads.
                Glide.with(MainActivity.this).load(M.免抠图名称[i]).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).priority(Priority.IMMEDIATE).into(new BitmapImageViewTarget(diaimg) {
                    @Override
                    protected void setResource(Bitmap resource){

                        // Keeps the target view invisible so the decoded bitmap never shows on
                        // this screen.
                        diaimg.setVisibility(View.INVISIBLE);


                        try {
                            // The old file is deleted first so PVWActivity always finds the image
                            // from this tap at the fixed path.
                            File file = new File("/sdcard/bit2/bit3.png");
                            if (file.exists()){file.delete();}
                            ImageUtils.saveImage(resource,"/sdcard/bit2","bit3.png");

                            Intent intent = new Intent();
                            intent.setClass(MainActivity.this,PVWActivity.class);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(MainActivity.this,"保存失败",Toast.LENGTH_LONG).show();
                        }
                        // The dialog is dismissed whether the save succeeded or failed.
                        customDialog.dismiss();

                        // Lets the target finish binding the bitmap to the hidden ImageView.
                        super.setResource(resource);
                    }});
            }});

        final WebView web1 = (WebView) view1.findViewById(R.id.webid1);
        // The page loads asynchronously, so the settings and the client set on the next lines are
        // already in place on this thread before loading proceeds.
        web1.loadUrl("https://diy-assets.example/免抠图.html");
        web1.getSettings().setJavaScriptEnabled(true);
        web1.getSettings().setDomStorageEnabled(true);
        web1.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The page calls window.java_obj.getSource(...) to deliver its list; it needs JavaScript
        // enabled above to do so.
        web1.addJavascriptInterface(new InJavaScriptLocalObj(), "java_obj");
        web1.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String imgcont  = M.sp.getString("url1", "");
                // For example, "a.png,b.png,c.png" gives three entries, while "" gives one empty
                // entry because split always returns at least one element.
                urls2 = imgcont .split(",");
                datas2.clear();
                for (int i = 0; i < urls2.length; i++) {
                    AppData data = new AppData();
                    data.setName(urls2[i]);
                    datas2.add(data);
                }
                // Shuffling changes the cell order on every load, so positions in datas2 do not
                // line up with positions in M.免抠图名称.
                Collections.shuffle(datas2);
                gridView2.setAdapter(new MyAdapter2(MainActivity.this, datas2));
            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });      mRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {

                DataCleanManager.clearAllCache(MainActivity.this);
                web1.clearCache(true);
                web1.reload();
                mRefreshLayout.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });


        final PtrFrameLayout mRefreshLayout2 = (PtrFrameLayout) view2.findViewById(R.id.store_house_ptr_frame);
        gridView =  (GridView) view2.findViewById(R.id.list);
        // Same download-and-preview flow as the first tab, with the image taken from M.插画 at the
        // clicked position.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, final long l) {

                final CustomDialog customDialog = new CustomDialog(MainActivity.this,"下载原图......");
                customDialog.show();

                Glide.with(MainActivity.this).load(M.插画[i]).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).priority(Priority.IMMEDIATE).into(new BitmapImageViewTarget(diaimg) {
                    @Override
                    protected void setResource(Bitmap resource){

                        diaimg.setVisibility(View.INVISIBLE);

                        try {
                            File file = new File("/sdcard/bit2/bit3.png");
                            if (file.exists()){file.delete();}
                            ImageUtils.saveImage(resource,"/sdcard/bit2","bit3.png");

                            Intent intent = new Intent();
                            intent.setClass(MainActivity.this,PVWActivity.class);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(MainActivity.this,"保存失败",Toast.LENGTH_LONG).show();
                        }
                        customDialog.dismiss();

                        super.setResource(resource);
                    }});
            }});

         // Second tab: the list comes from bridge java_obj2 and is stored under key "url".
         final WebView web = (WebView) view2.findViewById(R.id.webid);
         web.getSettings().setDomStorageEnabled(true);
         mRefreshLayout2.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {

                DataCleanManager.clearAllCache(MainActivity.this);
                web.clearCache(true);
                web.reload();
                mRefreshLayout2.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

         web.loadUrl("https://diy-assets.example/快乐图.html");
         web.getSettings().setJavaScriptEnabled(true);
         web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
         // Bridge name java_obj2 has to match the name the second tab's page uses to call
         // getSource.
         web.addJavascriptInterface(new InJavaScriptLocalObj2(), "java_obj2");
         web.setWebViewClient(new WebViewClient(){
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    String imgcont  = M.sp.getString("url", "");
                    urls = imgcont .split(",");
                    datas.clear();
                    for (int i = 0; i < urls.length; i++) {
                        AppData data = new AppData();
                        data.setName(urls[i]);
                        datas.add(data);
                    }
                    Collections.shuffle(datas);
                    gridView.setAdapter(new MyAdapter(MainActivity.this, datas));
                }
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    handler.cancel();
                }
                });

        final PtrFrameLayout mRefreshLayout3 = (PtrFrameLayout) view3.findViewById(R.id.store_house_ptr_frame3);
        gridView3 = (GridView) view3.findViewById(R.id.list3);
        // Same flow again for the third tab, with the image taken from M.搬运素材.
        gridView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, final long l) {

                final CustomDialog customDialog = new CustomDialog(MainActivity.this,"下载原图......");
                customDialog.show();

                Glide.with(MainActivity.this).load(M.搬运素材[i]).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).priority(Priority.IMMEDIATE).into(new BitmapImageViewTarget(diaimg) {
                    @Override
                    protected void setResource(Bitmap resource){

                        diaimg.setVisibility(View.INVISIBLE);

                        try {
                            File file = new File("/sdcard/bit2/bit3.png");
                            if (file.exists()){file.delete();}
                            ImageUtils.saveImage(resource,"/sdcard/bit2","bit3.png");

                            Intent intent = new Intent();
                            intent.setClass(MainActivity.this,PVWActivity.class);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(MainActivity.this,"保存失败",Toast.LENGTH_LONG).show();
                        }
                        customDialog.dismiss();

                        super.setResource(resource);
                    }});
            }});

        final WebView web3 = (WebView) view3.findViewById(R.id.web3);
        web3.getSettings().setJavaScriptEnabled(true);
        web3.getSettings().setDomStorageEnabled(true);  // 设置DOM storage API可用
        web3.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        web3.addJavascriptInterface(new InJavaScriptLocalObj3(), "java_obj3");
        // Here the settings and bridge are set before loadUrl; the third page reports through
        // java_obj3 under key "ur3".
        web3.loadUrl("https://diy-assets.example/url3.html");
        web3.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String imgcont = M.sp.getString("ur3", "");
                urls3 = imgcont.split(",");
                datas3.clear();
                for (int i = 0; i < urls3.length; i++) {
                    AppData data = new AppData();
                    data.setName(urls3[i]);
                    datas3.add(data);
                }
                Collections.shuffle(datas3);
                gridView3.setAdapter(new MyAdapter5(MainActivity.this, datas3));
            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });



        // Same pull-to-refresh behaviour as the other tabs, applied to web3.
        mRefreshLayout3.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {

                DataCleanManager.clearAllCache(MainActivity.this);
                web3.clearCache(true);
                web3.reload();
                mRefreshLayout3.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

    }

        /**
         * JavaScript bridge for the first tab; WebView calls getSource on its own bridge thread,
         * not on the UI thread.
         */
        public final class InJavaScriptLocalObj {
            @JavascriptInterface
            public void getSource(String url1Text){
                MainActivity.this.url1Text = url1Text;
                SharedPreferences.Editor editor = M.sp.edit();//获取编辑器
                // The remove and put are each committed synchronously, so the key is briefly
                // absent between the two writes.
                editor.remove("url1");
                editor.commit();//提交修改
                editor.putString("url1", MainActivity.this.url1Text);//存入String类型数据
                editor.commit();//提交修改
            }}

    /**
     * Bridge for the second tab; writes to key "url", which the second WebView's onPageFinished
     * reads.
     */
    public final class InJavaScriptLocalObj2 {
        @JavascriptInterface
        public void getSource(String urlText){
            MainActivity.this.urlText = urlText;
            SharedPreferences.Editor editor = M.sp.edit();//获取编辑器
            editor.remove("url");
            editor.commit();//提交修改
            editor.putString("url", MainActivity.this.urlText);//存入String类型数据
            editor.commit();//提交修改
        }}

    /**
     * Bridge for the third tab; writes to key "ur3", which web3's onPageFinished reads.
     */
    public final class InJavaScriptLocalObj3 {
        @JavascriptInterface
        public void getSource(String ur3Text){
            MainActivity.this.ur3Text = ur3Text;
            SharedPreferences.Editor editor = M.sp.edit();//获取编辑器
            editor.remove("ur3");
            editor.commit();//提交修改
            editor.putString("ur3", MainActivity.this.ur3Text);//存入String类型数据
            editor.commit();//提交修改
        }}


    @Override
    protected void onDestroy() {
        DataCleanManager.clearAllCache(this);
        datas.clear();  datas2.clear();  datas3.clear();
        finish();
        System.gc();
        super.onDestroy();
    }
    }
