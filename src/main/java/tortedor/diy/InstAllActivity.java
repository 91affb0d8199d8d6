/*
 * Settings screen with three buttons. One asks whether to show the uploader name under images and
 * records the answer as the text 显示 or 不显示 at /sdcard/WidgetDIY/设置.txt. One passes a bundled
 * bitmap to ImageUtils.saveImage, and one opens a web URI. On create, the stored value is checked
 * and replaced with 显示 when it is neither allowed string, so later reads see one of the two.
 */
package tortedor.diy;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;

import tool.ImageUtils;

public class InstAllActivity extends AppCompatActivity {
    SharedPreferences.Editor editor;
    Button btn1;
    Button btn2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inst_all);
        String s = M.readExternal(this, "/sdcard/WidgetDIY/设置.txt");
        // Any content other than the two choices is overwritten with the default 显示.
        if (!(s.equals("不显示") || s.equals("显示"))) {
            M.writeExternal(this, "/sdcard/WidgetDIY/设置.txt", "显示");
        }
        btn1 = (Button) findViewById(R.id.shif);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog alertDialog = new AlertDialog.Builder(InstAllActivity.this)
                        .setTitle("设置").setMessage("是否在图片下方显示上传者名称").setIcon(R.mipmap.ic_launcher)
                        .setPositiveButton("显示", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The existing file is deleted first, so the write below starts
                                // from no file rather than from the old value. Both dialog buttons
                                // do this, each with its own text.
                                File f = new File("/sdcard/WidgetDIY/设置.txt");
                                if (f.exists()) {
                                    f.delete();
                                }
                                M.writeExternal(InstAllActivity.this, "/sdcard/WidgetDIY/设置.txt", "显示");
                                Toast.makeText(InstAllActivity.this, "保存了", Toast.LENGTH_LONG).show();
                            }
                        }).setNegativeButton("不显示", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                File f = new File("/sdcard/WidgetDIY/设置.txt");
                                if (f.exists()) {
                                    f.delete();
                                }
                                M.writeExternal(InstAllActivity.this, "/sdcard/WidgetDIY/设置.txt", "不显示");
                                Toast.makeText(InstAllActivity.this, "保存了", Toast.LENGTH_LONG).show();
                            }
                        }).create();
                alertDialog.show();
            }
        });
        btn2 = (Button) findViewById(R.id.bcbtn);
        // The cast requires R.drawable.qun to be a bitmap image. The Bitmap is taken once here and
        // captured as final by the click listener.
        BitmapDrawable bd = (BitmapDrawable) getResources().getDrawable(R.drawable.qun);
        final Bitmap bitmap = bd.getBitmap();
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every click passes the same bitmap, folder /sdcard/ and file name 微件DIY群.png, so
                // repeated clicks target the same name.
                ImageUtils.saveImage(bitmap, "/sdcard/", "微件DIY群.png");
            }
        });
        Button btn3 = (Button) findViewById(R.id.juanz);
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The https URI is parsed as it stands and handed to an ACTION_VIEW intent, so
                // whichever installed app handles that link opens it. startActivity throws
                // ActivityNotFoundException if no app can handle it.
                Uri uri = Uri.parse("https://render.alipay.com/p/s/i?scheme=%61%6C%69%70%61%79%73%3A%2F%2F%70%6C%61%74%66%6F%72%6D%61%70%69%2F%73%74%61%72%74%61%70%70%3F%73%61%49%64%3D%31%30%30%30%30%30%30%37%26%71%72%63%6F%64%65%3D%25%36%38%25%37%34%25%37%34%25%37%30%25%37%33%25%33%41%25%32%46%25%32%46%25%37%31%25%37%32%25%32%45%25%36%31%25%36%43%25%36%39%25%37%30%25%36%31%25%37%39%25%32%45%25%36%33%25%36%46%25%36%44%25%32%46%25%36%36%25%36%42%25%37%38%25%33%30%25%33%36%25%33%35%25%33%37%25%33%30%25%36%38%25%33%36%25%33%39%25%36%45%25%37%37%25%37%36%25%37%32%25%33%31%25%36%46%25%36%32%25%36%46%25%36%37%25%37%33%25%33%37%25%33%38%25%33%46%25%35%46%25%37%33%25%33%44%25%37%37%25%36%35%25%36%32%25%32%44%25%36%46%25%37%34%25%36%38%25%36%35%25%37%32");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }
}
/*
一个按钮，询问是否在图片下方显示上传者名称，且保存下来
 */
