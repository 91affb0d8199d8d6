/*
 * Screen that shows /sdcard/bit2/收藏夹.png in a zoomable PhotoView. When the button is pressed with
 * a non-empty name, it saves that image as /sdcard/WidgetDIY/<name>.png through
 * ImageUtils.saveImage and then deletes the source file.
 */
package tortedor.diy;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.io.File;

import tool.ImageUtils;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class RedactActivity extends AppCompatActivity {
    Button tianjia;
    EditText edit;
    private PhotoView iv_photo;
    private PhotoView iv_photo1;
    private PhotoViewAttacher attacher;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redact);
        iv_photo = (PhotoView) findViewById(R.id.iv_photo);
        // Final so the click listener can capture it. The listener saves this in-memory bitmap, so
        // deleting the file afterwards does not affect what was written.
        final Bitmap bm= ImageUtils.getLoacalBitmap("/sdcard/bit2/收藏夹.png");
        iv_photo.setImageBitmap(bm);
        edit = (EditText)findViewById(R.id.mz);
        tianjia = (Button)findViewById(R.id.bc);

        tianjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = edit.getText().toString();
                // An empty name does nothing: no save and no delete.
                if (!name.equals("")) {
                    ImageUtils.saveImage(bm, "/sdcard/WidgetDIY/", name + ".png");
                    File file=new File("/sdcard/bit2/收藏夹.png");
                    if(file.exists()){
                        file.delete();
                    }
                }
            }
        });

    }
}
