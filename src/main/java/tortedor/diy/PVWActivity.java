/*
 * Shows the image stored at /sdcard/bit2/bit3.png in a zoomable PhotoView, lets the user restyle
 * it, and saves it into numbered slot folders under /sdcard/bit. onCreate loads the file twice:
 * bitmap is the working copy that the restyle buttons replace and the save buttons write, while
 * bitmap2 stays the source that every restyle starts from. The kong1 to kong10 buttons overwrite
 * bit1.png in slot N, call the matching NewAppWidgetN.update() and then delete the source file.
 * The xun buttons ask for a name and add a further PNG to slot N, and kong11 saves to a fixed file
 * and opens RedactActivity. Color buttons set the r, g and b fields, which the shape buttons also
 * read, and the back key recycles both bitmaps before finishing.
 */
package tortedor.diy;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.itheima.library.PhotoView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.io.File;
import java.util.List;

import tool.ImageUtils;

public class PVWActivity extends AppCompatActivity {
    /**
     * Working image: it is what bit1 displays and what every save button writes. The xing and
     * yanse buttons replace it, and xing0 points it back at bitmap2.
     */
    Bitmap bitmap = null;
    /**
     * Second, separate load of the same file, used as the fixed input of every restyle. Because
     * each effect is rebuilt from this bitmap and not from bitmap, effects never stack: a second
     * color click replaces the first color and does not paint over it.
     */
    Bitmap bitmap2 = null;
    /**
     * ARGB components of the fill color passed to Color.argb by the xing and yanse handlers. The
     * shown code never changes a, so alpha stays 255. The start color is r=255, g=255, b=0 until a
     * yanse button overwrites r, g and b.
     */
    public int a = 255;
    public int r = 255;
    public int g = 255;
    public int b = 0;

    /**
     * Zoomable view that shows bitmap. Every handler that changes bitmap also passes the new image
     * to it, so the view and the field stay in step.
     */
    PhotoView bit1;
    /**
     * Log tag for the sliding panel callbacks.
     */
    private static final String TAG = "SlidingUpPanel";
    private float offset;
    private AlertDialog alertDialog1;
    /**
     * Read only by the panel slide listener, which shows or hides it and skips both steps while it
     * is null.
     */
    private View headerView;
    private Button btn;
    MyAdapter4 myad;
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
     * Press and release scale animations that initItemAnim creates.
     */
    ScaleAnimation ItemDownAnim;
    ScaleAnimation ItemUpAnim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Builds the screen and wires up every button. The listeners read the bitmap fields only
        // when clicked, so the loads below take effect for all of them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pvw);
        bit1 = (PhotoView)findViewById(R.id.photoView);
        // enable() is called on the view before any image is set.
        bit1.enable();
        // The same path is read twice so that bitmap and bitmap2 are distinct objects, and
        // recycling one never invalidates the other. If a load throws, the stack trace is printed
        // and setImageBitmap is skipped, so the view starts empty.
        try{
            bitmap = ImageUtils.getLoacalBitmap("/sdcard/bit2/bit3.png");
            bitmap2 = ImageUtils.getLoacalBitmap("/sdcard/bit2/bit3.png");
            bit1.setImageBitmap(bitmap);
        }
        catch(Exception e){
            e.printStackTrace();
        }
        // kong1 to kong10 each target one slot folder and widget; kong11 saves to the bit2 folder,
        // and xunhua only shows a hint.
        Button kong1 =(Button)findViewById(R.id.kong1);
        Button kong2 =(Button)findViewById(R.id.kong2);
        Button kong3 =(Button)findViewById(R.id.kong3);
        Button kong4 =(Button)findViewById(R.id.kong4);
        Button kong5 =(Button)findViewById(R.id.kong5);
        Button kong6 =(Button)findViewById(R.id.kong6);
        Button kong7 =(Button)findViewById(R.id.kong7);
        Button kong8 =(Button)findViewById(R.id.kong8);
        Button kong9 =(Button)findViewById(R.id.kong9);
        Button kong10 =(Button)findViewById(R.id.kong10);
        Button kong11 =(Button)findViewById(R.id.kong11);
        Button xunhua =(Button)findViewById(R.id.xunhua);

        // Slot 1 commit: deletes any old /sdcard/bit/bit1/bit1.png, saves the current bitmap
        // there, asks NewAppWidget to update, shows a toast, and finally deletes the source
        // bit3.png.
        kong1.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // With no image loaded, the click does nothing at all: no file is touched and no
                // toast is shown.
                if(bitmap !=null){
                    try{
                        // The old file is removed before saveImage runs, so the new image replaces
                        // the previous one and is not added beside it. A failed delete is only
                        // printed and the save still runs.
                        File file2 = new File("/sdcard/bit/bit1/bit1.png");
                        if(file2.exists()){
                            file2.delete();
                        }
                    }catch (Exception e) {e.printStackTrace();}
                    ImageUtils.saveImage(bitmap, "/sdcard/bit/bit1","bit1.png");
                    // update() is called only after the save, so the widget update comes after the
                    // new bit1.png has been written.
                    NewAppWidget.update();
                    Toast.makeText(PVWActivity.this, "变更成功", Toast.LENGTH_LONG).show();
                    // The source is deleted only after the save. The in-memory bitmap survives, so
                    // further slot buttons still work in this session, but a later launch finds no
                    // bit3.png to load.
                    File file1 = new File("/sdcard/bit2/bit3.png");
                    if(file1.exists()){
                        file1.delete();
                    }
                }
            }
        });
        // Same sequence as kong1 for slot 2: the folder /sdcard/bit/bit2 and the widget
        // NewAppWidget2.
        kong2.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(bitmap !=null){
                    try{
                        File file2 = new File("/sdcard/bit/bit2/bit1.png");
                        if(file2.exists()){
                            file2.delete();
                        }
                    }catch (Exception e) {e.printStackTrace();}
                    ImageUtils.saveImage(bitmap, "/sdcard/bit/bit2", "bit1.png");
                    NewAppWidget2.update();
                    Toast.makeText(PVWActivity.this, "变更成功", Toast.LENGTH_LONG).show();
                    File file1 = new File("/sdcard/bit2/bit3.png");
                    if(file1.exists()){
                        file1.delete();
                    }
                }
            }
        });
        // Slot 3 commit: writes /sdcard/bit/bit3/bit1.png and calls NewAppWidget3.update().
        kong3.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(bitmap !=null){
                    try{
                        File file2 = new File("/sdcard/bit/bit3/bit1.png");
                        if(file2.exists()){
                            file2.delete();
                        }
                    }catch (Exception e) {e.printStackTrace();}
                    ImageUtils.saveImage(bitmap, "/sdcard/bit/bit3", "bit1.png");
                    NewAppWidget3.update();
                    Toast.makeText(PVWActivity.this, "变更成功", Toast.LENGTH_LONG).show();
                    File file1 = new File("/sdcard/bit2/bit3.png");
                    if(file1.exists()){
                        file1.delete();
                    }
                }
            }
        });
        // Slot 4 commit: writes /sdcard/bit/bit4/bit1.png and calls NewAppWidget4.update().
        kong4.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(bitmap !=null){
                    try{
                        File file2 = new File("/sdcard/bit/bit4/bit1.png");
                        if(file2.exists()){
                            file2.delete();
                        }
                    }catch (Exception e) {e.printStackTrace();}
                    ImageUtils.saveImage(bitmap, "/sdcard/bit/bit4", "bit1.png");
                    NewAppWidget4.update();
                    Toast.makeText(PVWActivity.this, "变更成功", Toast.LENGTH_LONG).show();
                    File file1 = new File("/sdcard/bit2/bit3.png");
                    if(file1.exists()){
                        file1.delete();
                    }
                }
            }
        });
        // Slot 5 commit: writes /sdcard/bit/bit5/bit1.png and calls NewAppWidget5.update().
        kong5.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(bitmap !=null){
                    try{
                        File file2 = new File("/sdcard/bit/bit5/bit1.png");
                        if(file2.exists()){
                            file2.delete();
                        }
                    }catch (Exception e) {e.printStackTrace();}
                    ImageUtils.saveImage(bitmap, "/sdcard/bit/bit5", "bit1.png");
                    NewAppWidget5.update();
                    Toast.makeText(PVWActivity.this, "变更成功", Toast.LENGTH_LONG).show();
                    File file1 = new File("/sdcard/bit2/bit3.png");
                    if(file1.exists()){
                        file1.delete();
                    }
                }
            }
        });
        // Slot 6 commit: writes /sdcard/bit/bit6/bit1.png and calls NewAppWidget6.update().
        kong6.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(bitmap !=null){
                    try{
                        File file2 = new File("/sdcard/bit/bit6/bit1.png");
                        if(file2.exists()){
                            file2.delete();
                        }
                    }catch (Exception e) {e.printStackTrace();}
                    ImageUtils.saveImage(bitmap, "/sdcard/bit/bit6", "bit1.png");
                    NewAppWidget6.update();
                    Toast.makeText(PVWActivity.this, "变更成功", Toast.LENGTH_LONG).show();
                    File file1 = new File("/sdcard/bit2/bit3.png");
                    if(file1.exists()){
                        file1.delete();
                    }
                }
            }
        });
        // Slot 7 commit: writes /sdcard/bit/bit7/bit1.png and calls NewAppWidget7.update().
        kong7.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(bitmap !=null){
                    try{
                        File file2 = new File("/sdcard/bit/bit7/bit1.png");
                        if(file2.exists()){
                            file2.delete();
                        }
                    }catch (Exception e) {e.printStackTrace();}
                    ImageUtils.saveImage(bitmap, "/sdcard/bit/bit7", "bit1.png");
                    NewAppWidget7.update();
                    Toast.makeText(PVWActivity.this, "变更成功", Toast.LENGTH_LONG).show();
                    File file1 = new File("/sdcard/bit2/bit3.png");
                    if(file1.exists()){
                        file1.delete();
                    }
                }
            }
        });
        // Slot 8 commit: writes /sdcard/bit/bit8/bit1.png and calls NewAppWidget8.update().
        kong8.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(bitmap !=null){
                    try{
                        File file2 = new File("/sdcard/bit/bit8/bit1.png");
                        if(file2.exists()){
                            file2.delete();
                        }
                    }catch (Exception e) {e.printStackTrace();}
                    ImageUtils.saveImage(bitmap, "/sdcard/bit/bit8", "bit1.png");
                    NewAppWidget8.update();
                    Toast.makeText(PVWActivity.this, "变更成功", Toast.LENGTH_LONG).show();
                    File file1 = new File("/sdcard/bit2/bit3.png");
                    if(file1.exists()){
                        file1.delete();
                    }
                }
            }
        });
        // Slot 9 commit: writes /sdcard/bit/bit9/bit1.png and calls NewAppWidget9.update().
        kong9.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(bitmap !=null){
                    try{
                        File file2 = new File("/sdcard/bit/bit9/bit1.png");
                        if(file2.exists()){
                            file2.delete();
                        }
                    }catch (Exception e) {e.printStackTrace();}
                    ImageUtils.saveImage(bitmap, "/sdcard/bit/bit9", "bit1.png");
                    NewAppWidget9.update();
                    Toast.makeText(PVWActivity.this, "变更成功", Toast.LENGTH_LONG).show();
                    File file1 = new File("/sdcard/bit2/bit3.png");
                    if(file1.exists()){
                        file1.delete();
                    }
                }
            }
        });
        // Slot 10 commit: writes /sdcard/bit/bit10/bit1.png and calls NewAppWidget10.update().
        kong10.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(bitmap !=null){
                    try{
                        File file2 = new File("/sdcard/bit/bit10/bit1.png");
                        if(file2.exists()){
                            file2.delete();
                        }
                    }catch (Exception e) {e.printStackTrace();}
                    ImageUtils.saveImage(bitmap, "/sdcard/bit/bit10", "bit1.png");
                    NewAppWidget10.update();
                    Toast.makeText(PVWActivity.this, "变更成功", Toast.LENGTH_LONG).show();
                    File file1 = new File("/sdcard/bit2/bit3.png");
                    if(file1.exists()){
                        file1.delete();
                    }
                }
            }
        });
        // Replaces /sdcard/bit2/收藏夹.png with the current bitmap and then opens RedactActivity.
        // Unlike the slot buttons, it leaves bit3.png on disk and calls no widget update. The save
        // runs before startActivity, so the file is written before the next screen starts.
        kong11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    File file2 = new File("/sdcard/bit2/收藏夹.png");
                    if(file2.exists()){
                        file2.delete();
                    }
                }catch (Exception e) {e.printStackTrace();}
                ImageUtils.saveImage(bitmap, "/sdcard/bit2","收藏夹.png");
                Intent intent = new Intent(PVWActivity.this,RedactActivity.class);
                startActivity(intent);
            }
        });
        // Shows a message-only dialog with no buttons. It is built with the default cancelable
        // setting, so a back press or an outside tap closes it.
        xunhua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(PVWActivity.this)
                        .setMessage("添加到循环图片里面 在桌面点击图片可以进行切换 之后可以到循环图片菜单查看所有图片")
                        .create()
                        .show();
            }
        });
        // xun1 to xun10 add a named image to slot folders 1 to 10, without touching bit1.png or
        // any widget.
        Button xun1 =(Button)findViewById(R.id.xun1);
        Button xun2 =(Button)findViewById(R.id.xun2);
        Button xun3 =(Button)findViewById(R.id.xun3);
        Button xun4 =(Button)findViewById(R.id.xun4);
        Button xun5 =(Button)findViewById(R.id.xun5);
        Button xun6 =(Button)findViewById(R.id.xun6);
        Button xun7 =(Button)findViewById(R.id.xun7);
        Button xun8 =(Button)findViewById(R.id.xun8);
        Button xun9 =(Button)findViewById(R.id.xun9);
        Button xun10 =(Button)findViewById(R.id.xun10);
        // Asks for a file name and saves bitmap as /sdcard/bit/bit1/<name>.png. For example,
        // typing "cat" writes cat.png, and typing "bit1" overwrites the same file that kong1
        // writes. The dialog is not cancelable, so only 确定 or 取消 closes it, and 取消 saves nothing.
        xun1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final EditText et = new EditText(PVWActivity.this);
                new AlertDialog.Builder(PVWActivity.this, AlertDialog.THEME_HOLO_LIGHT).setTitle("输入图片名称").setView(et).setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The text is read when 确定 is pressed, not when the dialog opens, and it
                        // is used as typed: nothing is trimmed or checked before it becomes part
                        // of the path.
                        String input = et.getText().toString();
                        try{
                            // Deleting an existing file of the same name first lets a repeated
                            // name replace the earlier image.
                            File file4 = new File("/sdcard/bit/bit1/"+input+".png");
                            if(file4.exists()){
                                file4.delete();
                            }
                        }catch (Exception e) {e.printStackTrace();}
                        ImageUtils.saveImage(bitmap, "/sdcard/bit/bit1",input+".png");
                        // Uses the application context because this code runs inside the dialog's
                        // listener.
                        Toast.makeText(getApplicationContext(), "保存了", Toast.LENGTH_LONG).show();
                    }
                }).setNegativeButton("取消", null).show();
            }
        });
        // Same prompt and save as xun1, into /sdcard/bit/bit2.
        xun2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final EditText et = new EditText(PVWActivity.this);
                new AlertDialog.Builder(PVWActivity.this, AlertDialog.THEME_HOLO_LIGHT).setTitle("输入图片名称").setView(et).setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String input = et.getText().toString();
                        try{
                            File file5 = new File("/sdcard/bit/bit2/"+input+".png");
                            if(file5.exists()){
                                file5.delete();
                            }
                        }catch (Exception e) {e.printStackTrace();}
                        ImageUtils.saveImage(bitmap, "/sdcard/bit/bit2",input+".png");
                        Toast.makeText(getApplicationContext(), "保存了", Toast.LENGTH_LONG).show();
                    }
                }).setNegativeButton("取消", null).show();
            }
        });
        // Same prompt and save, into /sdcard/bit/bit3.
        xun3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final EditText et = new EditText(PVWActivity.this);
                new AlertDialog.Builder(PVWActivity.this, AlertDialog.THEME_HOLO_LIGHT).setTitle("输入图片名称").setView(et).setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String input = et.getText().toString();
                        try{
                            File file3 = new File("/sdcard/bit/bit3/"+input+".png");
                            if(file3.exists()){
                                file3.delete();
                            }
                        }catch (Exception e) {e.printStackTrace();}
                        ImageUtils.saveImage(bitmap, "/sdcard/bit/bit3",input+".png");
                        Toast.makeText(getApplicationContext(), "保存了", Toast.LENGTH_LONG).show();
                    }
                }).setNegativeButton("取消", null).show();
            }
        });
        // Same prompt and save, into /sdcard/bit/bit4.
        xun4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final EditText et = new EditText(PVWActivity.this);
                new AlertDialog.Builder(PVWActivity.this, AlertDialog.THEME_HOLO_LIGHT).setTitle("输入图片名称").setView(et).setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String input = et.getText().toString();
                        try{
                            File file6 = new File("/sdcard/bit/bit4/"+input+".png");
                            if(file6.exists()){
                                file6.delete();
                            }
                        }catch (Exception e) {e.printStackTrace();}
                        ImageUtils.saveImage(bitmap, "/sdcard/bit/bit4",input+".png");
                        Toast.makeText(getApplicationContext(), "保存了", Toast.LENGTH_LONG).show();
                    }
                }).setNegativeButton("取消", null).show();
            }
        });
        // Same prompt and save, into /sdcard/bit/bit5.
        xun5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final EditText et = new EditText(PVWActivity.this);
                new AlertDialog.Builder(PVWActivity.this, AlertDialog.THEME_HOLO_LIGHT).setTitle("输入图片名称").setView(et).setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String input = et.getText().toString();
                        try{
                            File file7 = new File("/sdcard/bit/bit5/"+input+".png");
                            if(file7.exists()){
                                file7.delete();
                            }
                        }catch (Exception e) {e.printStackTrace();}
                        ImageUtils.saveImage(bitmap, "/sdcard/bit/bit5",input+".png");
                        Toast.makeText(getApplicationContext(), "保存了", Toast.LENGTH_LONG).show();
                    }
                }).setNegativeButton("取消", null).show();
            }
        });
        // Same prompt and save, into /sdcard/bit/bit6.
        xun6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final EditText et = new EditText(PVWActivity.this);
                new AlertDialog.Builder(PVWActivity.this, AlertDialog.THEME_HOLO_LIGHT).setTitle("输入图片名称").setView(et).setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String input = et.getText().toString();
                        try{
                            File file8 = new File("/sdcard/bit/bit6/"+input+".png");
                            if(file8.exists()){
                                file8.delete();
                            }
                        }catch (Exception e) {e.printStackTrace();}
                        ImageUtils.saveImage(bitmap, "/sdcard/bit/bit6",input+".png");
                        Toast.makeText(getApplicationContext(), "保存了", Toast.LENGTH_LONG).show();
                    }
                }).setNegativeButton("取消", null).show();
            }
        });
        // Same prompt and save, into /sdcard/bit/bit7.
        xun7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final EditText et = new EditText(PVWActivity.this);
                new AlertDialog.Builder(PVWActivity.this, AlertDialog.THEME_HOLO_LIGHT).setTitle("输入图片名称").setView(et).setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String input = et.getText().toString();
                        try{
                            File file9 = new File("/sdcard/bit/bit7/"+input+".png");
                            if(file9.exists()){
                                file9.delete();
                            }
                        }catch (Exception e) {e.printStackTrace();}
                        ImageUtils.saveImage(bitmap, "/sdcard/bit/bit7",input+".png");
                        Toast.makeText(getApplicationContext(), "保存了", Toast.LENGTH_LONG).show();
                    }
                }).setNegativeButton("取消", null).show();
            }
        });
        // Same prompt and save, into /sdcard/bit/bit8.
        xun8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final EditText et = new EditText(PVWActivity.this);
                new AlertDialog.Builder(PVWActivity.this, AlertDialog.THEME_HOLO_LIGHT).setTitle("输入图片名称").setView(et).setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String input = et.getText().toString();
                        try{
                            File file10 = new File("/sdcard/bit/bit8/"+input+".png");
                            if(file10.exists()){
                                file10.delete();
                            }
                        }catch (Exception e) {e.printStackTrace();}
                        ImageUtils.saveImage(bitmap, "/sdcard/bit/bit8",input+".png");
                        Toast.makeText(getApplicationContext(), "保存了", Toast.LENGTH_LONG).show();
                    }
                }).setNegativeButton("取消", null).show();
            }
        });
        // Same prompt and save, into /sdcard/bit/bit9.
        xun9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final EditText et = new EditText(PVWActivity.this);
                new AlertDialog.Builder(PVWActivity.this, AlertDialog.THEME_HOLO_LIGHT).setTitle("输入图片名称").setView(et).setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String input = et.getText().toString();
                        try{
                            File file11 = new File("/sdcard/bit/bit9/"+input+".png");
                            if(file11 .exists()){
                                file11 .delete();
                            }
                        }catch (Exception e) {e.printStackTrace();}
                        ImageUtils.saveImage(bitmap, "/sdcard/bit/bit9",input+".png");
                        Toast.makeText(getApplicationContext(), "保存了", Toast.LENGTH_LONG).show();
                    }
                }).setNegativeButton("取消", null).show();
            }
        });
        // Same prompt and save, into /sdcard/bit/bit10.
        xun10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final EditText et = new EditText(PVWActivity.this);
                new AlertDialog.Builder(PVWActivity.this, AlertDialog.THEME_HOLO_LIGHT).setTitle("输入图片名称").setView(et).setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String input = et.getText().toString();
                        try{
                            File file12 = new File("/sdcard/bit/bit10/"+input+".png");
                            if(file12.exists()){
                                file12.delete();
                            }
                        }catch (Exception e) {e.printStackTrace();}
                        ImageUtils.saveImage(bitmap, "/sdcard/bit/bit10",input+".png");
                        Toast.makeText(getApplicationContext(), "保存了", Toast.LENGTH_LONG).show();
                    }
                }).setNegativeButton("取消", null).show();
            }
        });
        // The xing buttons reset the image or apply a shape, and the yanse buttons pick the fill
        // color. Both groups build their output from bitmap2.
        Button xing0 =(Button)findViewById(R.id.xing0);
        Button xing3 =(Button)findViewById(R.id.xing3);
        Button xing2 =(Button)findViewById(R.id.xing2);
        Button yanse1 =(Button)findViewById(R.id.yanse1);
        Button yanse2 =(Button)findViewById(R.id.yanse2);
        Button yanse3 =(Button)findViewById(R.id.yanse3);
        Button yanse4 =(Button)findViewById(R.id.yanse4);
        Button yanse5 =(Button)findViewById(R.id.yanse5);
        Button yanse6 =(Button)findViewById(R.id.yanse6);
        Button yanse7 =(Button)findViewById(R.id.yanse7);
        Button yanse8 =(Button)findViewById(R.id.yanse8);
        Button yanse9 =(Button)findViewById(R.id.yanse9);
        Button yanse10 =(Button)findViewById(R.id.yanse10);
        Button yanse11 =(Button)findViewById(R.id.yanse11);
        Button yanse12 =(Button)findViewById(R.id.yanse12);
        // Restores the unedited image, so the next save writes the original picture.
        xing0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bitmap may already be the original; recycling it would break the restored image
                if (bitmap != null && bitmap != bitmap2 && !bitmap.isRecycled()) bitmap.recycle();
                // Afterwards bitmap and bitmap2 are the same object. A later restyle still reads
                // bitmap2 as its source and assigns a new result to bitmap, so the two separate
                // again.
                bitmap=bitmap2;
                bit1.setImageBitmap(bitmap2);
            }
        });
        // Passes the current argb color and bitmap2 to M.drawBg4Bitmap, then passes that result
        // and 50.0F to M.getRoundedCornerBitmap. The final result becomes bitmap. The intermediate
        // image is not kept in any field.
        xing3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The color comes from whatever the last yanse click left in r, g and b. With no
                // color click yet, Color.argb(255,255,255,0) gives 0xFFFFFF00.
                bitmap= M.drawBg4Bitmap(Color.argb(a,r,g, b),bitmap2 );
                bitmap=M.getRoundedCornerBitmap(bitmap,50.0F);
                bit1.setImageBitmap(bitmap);
            }
        });
        // Same color step as xing3, then passes the result to M.getCirleBitmap instead of the
        // rounded-corner call.
        xing2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bitmap= M.drawBg4Bitmap(Color.argb(a,r,g, b),bitmap2 );
                bitmap=M.getCirleBitmap(bitmap);
                bit1.setImageBitmap(bitmap);
            }
        });
        // Each color button stores its RGB values in the fields and rebuilds from bitmap2 with
        // only the color step, so any shape applied earlier is dropped. A later xing click reuses
        // these fields. Here Color.argb(255,255,0,0) gives 0xFFFF0000.
        yanse1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                r=255;g=0;b=0;
                bitmap= M.drawBg4Bitmap(Color.argb(a,r,g, b),bitmap2 );
                bit1.setImageBitmap(bitmap);
            }
        });
        // Sets r, g, b to 240, 133, 25, which Color.argb packs with alpha 255 as 0xFFF08519.
        yanse2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                r=240;g=133;b=25;
                bitmap= M.drawBg4Bitmap(Color.argb(a,r,g, b),bitmap2 );
                bit1.setImageBitmap(bitmap);
            }
        });
        // Sets r, g, b to 255, 245, 225 (0xFFFFF5E1).
        yanse3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                r=255;g=245;b=225;
                bitmap= M.drawBg4Bitmap(Color.argb(a,r,g, b),bitmap2 );
                bit1.setImageBitmap(bitmap);
            }
        });
        // Sets r, g, b to 144, 238, 144 (0xFF90EE90).
        yanse4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                r=144;g=238;b=144;
                bitmap= M.drawBg4Bitmap(Color.argb(a,r,g, b),bitmap2 );
                bit1.setImageBitmap(bitmap);
            }
        });
        // Sets r, g, b to 75, 0, 130 (0xFF4B0082).
        yanse5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                r=75;g=0;b=130;
                bitmap= M.drawBg4Bitmap(Color.argb(a,r,g, b),bitmap2 );
                bit1.setImageBitmap(bitmap);
            }
        });
        // Sets r, g, b to 138, 43, 226 (0xFF8A2BE2).
        yanse6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                r=138;g=43;b=226;
                bitmap= M.drawBg4Bitmap(Color.argb(a,r,g, b),bitmap2 );
                bit1.setImageBitmap(bitmap);
            }
        });
        // Sets r, g, b to 128, 0, 128 (0xFF800080).
        yanse7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                r=128;g=0;b=128;
                bitmap= M.drawBg4Bitmap(Color.argb(a,r,g, b),bitmap2 );
                bit1.setImageBitmap(bitmap);
            }
        });
        // Sets r, g, b to 112, 128, 144 (0xFF708090).
        yanse8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                r=112;g=128;b=144;
                bitmap= M.drawBg4Bitmap(Color.argb(a,r,g, b),bitmap2 );
                bit1.setImageBitmap(bitmap);
            }
        });
        // Sets r, g, b to 255, 192, 203 (0xFFFFC0CB).
        yanse9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                r=255;g=192;b=203;
                bitmap= M.drawBg4Bitmap(Color.argb(a,r,g, b),bitmap2 );
                bit1.setImageBitmap(bitmap);
            }
        });
        // Sets r, g, b to 0, 0, 0, an opaque black (0xFF000000), because a stays 255.
        yanse10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                r=0;g=0;b=0;
                bitmap= M.drawBg4Bitmap(Color.argb(a,r,g, b),bitmap2 );
                bit1.setImageBitmap(bitmap);
            }
        });
        // Sets r, g, b to 255, 255, 255 (0xFFFFFFFF).
        yanse11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                r=255;g=255;b=255;
                bitmap= M.drawBg4Bitmap(Color.argb(a,r,g, b),bitmap2 );
                bit1.setImageBitmap(bitmap);
            }
        });
        // Sets r, g, b to 165, 42, 42 (0xFFA52A2A).
        yanse12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                r=165;g=42;b=42;
                bitmap= M.drawBg4Bitmap(Color.argb(a,r,g, b),bitmap2 );
                bit1.setImageBitmap(bitmap);
            }
        });
        // Toggles headerView as the panel moves, with 0.5 as the split point. For example, an
        // offset of 0.6 makes it VISIBLE, while 0.5 or 0.3 sets it to GONE, which also removes it
        // from layout.
        SlidingUpPanelLayout slidePanelLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        slidePanelLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                Log.i(TAG, "onPanelSlide, offset " + slideOffset);
                if (slideOffset > 0.5 && headerView != null) {
                    // The visibility check avoids calling setVisibility again on every slide event
                    // while the view is already in the wanted state.
                    if (headerView.getVisibility() != View.VISIBLE) {
                        headerView.setVisibility(View.VISIBLE);
                    }
                } else if (slideOffset <= 0.5 && headerView != null) {
                    if (headerView.getVisibility() == View.VISIBLE) {
                        headerView.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // State changes are only logged; the visibility toggle depends on the offset
                // alone.
                Log.i(TAG, "onPanelStateChanged " + newState);
            }
        });

    }
    /**
     * Builds the press and release animations, both scaling around the view's center. The press
     * shrinks from 100% to 90% over 200 ms, and the release grows from 90% back to 100% over 100
     * ms.
     */
    private void initItemAnim() {
        ItemDownAnim = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF,
                0.5f);
        ItemDownAnim.setDuration(200);
        // fillAfter keeps the 90% scale after the press animation ends, so the view stays shrunk
        // until the release animation runs.
        ItemDownAnim.setFillAfter(true);

        ItemUpAnim = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF,
                0.5f);
        ItemUpAnim.setDuration(100);
        ItemUpAnim.setFillAfter(true);
    }
    /**
     * The back key frees the image memory, releases the view through M.releaseImageViewResouce,
     * and finishes the activity. Returning true consumes the key, so the default back handling
     * does not also run. Every other key goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The bitmaps are recycled before finish(). After xing0, both fields point to one
            // object: the first check recycles it, and the isRecycled test then skips the second
            // recycle call.
            if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
            if (bitmap2 != null && !bitmap2.isRecycled()) bitmap2.recycle();
            M.releaseImageViewResouce(bit1);
            PVWActivity.this.finish();
            // Only requests a garbage collection after the bitmaps are released; the runtime
            // decides when it actually runs.
            System.gc();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
