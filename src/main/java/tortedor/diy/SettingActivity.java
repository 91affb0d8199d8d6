/*
 * Screen of ten preview slots. The ImageView numbered n shows /sdcard/bit/bitn/bit1.png, loaded
 * through ImageUtils.getLoacalBitmap, so slot 9 draws from the same folder NewAppWidget9 cycles
 * through. Each load sits in its own try block, so an exception in one slot is printed and the
 * remaining slots are still filled.
 */
package tortedor.diy;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.widget.ImageView;

import tool.ImageUtils;

public class SettingActivity extends AppCompatActivity {
    /**
     * Shared by all ten loads. Each load overwrites the previous reference, so after onCreate the
     * field holds only the slot-10 bitmap.
     */
    Bitmap bitmap=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because requesting a window feature after the content is
        // set throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_setting);

        ImageView imageView1 = (ImageView) findViewById(R.id.xiaobujina1image);
        ImageView imageView2 = (ImageView) findViewById(R.id.xiaobujina2image);
        ImageView imageView3 = (ImageView) findViewById(R.id.xiaobujina3image);
        ImageView imageView4 = (ImageView) findViewById(R.id.xiaobujina4image);
        ImageView imageView5 = (ImageView) findViewById(R.id.xiaobujina5image);
        ImageView imageView6 = (ImageView) findViewById(R.id.xiaobujina6image);
        ImageView imageView7 = (ImageView) findViewById(R.id.xiaobujina7image);
        ImageView imageView8 = (ImageView) findViewById(R.id.xiaobujina8image);
        ImageView imageView9 = (ImageView) findViewById(R.id.xiaobujina9image);
        ImageView imageView10 = (ImageView) findViewById(R.id.xiaobujina10image);




        // Example: if loading for slot 3 throws, the stack trace is printed, slot 3 stays as the
        // layout defines it, and slots 4 to 10 are still tried.
        try {
            bitmap= ImageUtils.getLoacalBitmap("/sdcard/bit/bit1/bit1.png");
            imageView1.setImageBitmap(bitmap);
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            bitmap= ImageUtils.getLoacalBitmap("/sdcard/bit/bit2/bit1.png");
            imageView2.setImageBitmap(bitmap);
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            bitmap= ImageUtils.getLoacalBitmap("/sdcard/bit/bit3/bit1.png");
            imageView3.setImageBitmap(bitmap);
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            bitmap= ImageUtils.getLoacalBitmap("/sdcard/bit/bit4/bit1.png");
            imageView4.setImageBitmap(bitmap);
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            bitmap= ImageUtils.getLoacalBitmap("/sdcard/bit/bit5/bit1.png");
            imageView5.setImageBitmap(bitmap);
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            bitmap= ImageUtils.getLoacalBitmap("/sdcard/bit/bit6/bit1.png");
            imageView6.setImageBitmap(bitmap);
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            bitmap= ImageUtils.getLoacalBitmap("/sdcard/bit/bit7/bit1.png");
            imageView7.setImageBitmap(bitmap);
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            bitmap= ImageUtils.getLoacalBitmap("/sdcard/bit/bit8/bit1.png");
            imageView8.setImageBitmap(bitmap);
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            bitmap= ImageUtils.getLoacalBitmap("/sdcard/bit/bit9/bit1.png");
            imageView9.setImageBitmap(bitmap);
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            // Last slot; the path pattern continues through the folder named bit10.
            bitmap= ImageUtils.getLoacalBitmap("/sdcard/bit/bit10/bit1.png");
            imageView10.setImageBitmap(bitmap);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
