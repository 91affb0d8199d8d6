/*
 * Shows a grid of the .jpg, .jpeg and .png files found directly in /sdcard/WidgetDIY, and a tap
 * saves a bitmap as /sdcard/bit2/bit3.png and opens PVWActivity. onCreate first settles the 显示/不显示
 * flag kept in 收藏夹.txt in that folder, which decides whether the tip dialog appears. It then scans
 * the folder into 路径, wraps each path in an AppData and hands the list to MyAdapter3. The back key
 * empties both lists before finishing.
 */
package tortedor.diy;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import tool.ImageUtils;

public class CollectActivity extends AppCompatActivity{

    SharedPreferences.Editor editor;
    GridView gridview;

    /**
     * Absolute paths of the matching images, filled once in onCreate and cleared on back.
     */
    public  List<String>路径=new ArrayList<>();

    /**
     * One AppData per entry of 路径, in the same order, with the path as its name; this is the list
     * the grid adapter shows.
     */
    private List<AppData> datas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_collect);
        M.创建文件夹("/sdcard/WidgetDIY");

        gridview= (GridView) findViewById(R.id.listc);

        // Any value other than 不显示 or 显示 leads to 显示 being written, so a first run defaults to
        // showing the tip.
        String 状态=M.readExternal(this,"/sdcard/WidgetDIY/收藏夹.txt");
        if (状态.equals("不显示") || 状态.equals("显示")){

        }else {

            M.writeExternal(this,"/sdcard/WidgetDIY/收藏夹.txt","显示");
        }
        // Built before the flag is checked again, but shown only when the flag reads 显示.
        final AlertDialog dialog =new AlertDialog.Builder(this).setMessage("复制图片到WidgetDIY文件夹 就可以实现自定义图片功能咯")
                .setIcon(R.mipmap.ic_launcher).setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                File file=new File("/sdcard/WidgetDIY/收藏夹.txt");
                if (file.exists()){
                    file.delete();
                }
                M.writeExternal(CollectActivity.this,"/sdcard/WidgetDIY/收藏夹.txt","显示");
            }
        }).setNegativeButton("不再出现", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                File file=new File("/sdcard/WidgetDIY/收藏夹.txt");
                if (file.exists()){
                    file.delete();
                }
                M.writeExternal(CollectActivity.this,"/sdcard/WidgetDIY/收藏夹.txt","不显示");
                Toast.makeText(CollectActivity.this,"保存了",Toast.LENGTH_LONG).show();
            }
        }).create();

        // Read again after the possible write above, so the dialog decision sees the updated flag.
        String 状态1=M.readExternal(this,"/sdcard/WidgetDIY/收藏夹.txt");
        if (!状态1.equals("不显示")){
            if (状态1.equals("显示")){
                dialog.show();
            }else {

                M.writeExternal(this,"/sdcard/WidgetDIY/收藏夹.txt","显示");
            }

        }

        File f = new File("/sdcard/WidgetDIY");
        if (f.isDirectory()) {
            File[] fs = f.listFiles();
            // listFiles can return null, for example on an I/O error, and an empty array makes the
            // loop skip it.
            for (File f1 : fs == null ? new File[0] : fs) {
                String path = f1.getAbsolutePath();
                // The match is case-sensitive, so a file named A.JPG is not listed, while a.jpg
                // is.
                if (path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".png")) {
                    路径.add(path);
                }

            }
        }
        datas.clear();
        for (int i = 0; i < 路径.size(); i++) {
            AppData a=new AppData();
            a.setName(路径.get(i));
            datas.add(a);

        }

        gridview.setAdapter(new MyAdapter3(this,datas));
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping an image deletes any old /sdcard/bit2/bit3.png, saves the picked bitmap
                // there and opens PVWActivity; a failure prints a stack trace and shows 保存失败.
                Bitmap bm=getLoacalBitmap(M.收藏夹路径[position]);
                try {
                    File f=  new File("/sdcard/bit2/bit3.png");
                    if (f.exists()){
                        f.delete();
                    }
                    ImageUtils.saveImage(bm,"/sdcard/bit2","bit3.png");
                    Intent i =new Intent();
                    i.setClass(CollectActivity.this,PVWActivity.class);
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(CollectActivity.this,"保存失败",Toast.LENGTH_LONG).show();
                }


            }
        });



    }


    /**
     * 加载本地图片
     */
    public Bitmap getLoacalBitmap(String url) {
        // try-with-resources closes the stream on every path; a file that cannot be opened prints
        // a trace and yields null, which callers get as the bitmap.
        try (FileInputStream fis = new FileInputStream(url)) {
            return BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back clears both lists, finishes and requests garbage collection, then returns true so
        // the event is consumed and the superclass is not called.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            datas.clear();
            路径.clear();
            CollectActivity.this.finish();
            System.gc();
            return true;


        }

        return super.onKeyDown(keyCode, event);
    }



}
