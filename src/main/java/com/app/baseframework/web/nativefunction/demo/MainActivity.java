/*
 * A demo screen that wires four buttons to the native helpers: dialing, the contact picker, the
 * photo album and the camera. It shows their results in onActivityResult. Each helper launches
 * another app, and the answer returns asynchronously through a request code. onActivityResult
 * matches that code to decide which helper reads the result and which TextView or ImageView shows
 * it.
 */
package com.app.baseframework.web.nativefunction.demo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.baseframework.web.nativefunction.CallPhone;
import com.app.baseframework.web.nativefunction.Camera;
import com.app.baseframework.web.nativefunction.Contact;
import com.app.baseframework.web.nativefunction.Photo;

public class MainActivity extends Activity implements View.OnClickListener {
    private Button btn_call;
    private Button btn_contact;
    private Button btn_photo;
    private Button btn_camera;

    private TextView tv_contact;
    private TextView tv_photo;
    private TextView tv_camera;
    private ImageView iv_photo;
    private ImageView iv_camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The views must be looked up only after setContentView, or findViewById finds nothing.
        initViews();
    }

    private void initViews() {
        btn_call = (Button) findViewById(R.id.btn_call);
        btn_contact = (Button) findViewById(R.id.btn_contact);
        btn_photo = (Button) findViewById(R.id.btn_photo);
        btn_camera = (Button) findViewById(R.id.btn_camera);

        tv_contact = (TextView) findViewById(R.id.tv_contact);
        tv_photo = (TextView) findViewById(R.id.tv_photo);
        tv_camera = (TextView) findViewById(R.id.tv_camera);

        iv_photo = (ImageView) findViewById(R.id.iv_photo);
        iv_camera = (ImageView) findViewById(R.id.iv_camera);

        btn_call.setOnClickListener(this);
        btn_contact.setOnClickListener(this);
        btn_photo.setOnClickListener(this);
        btn_camera.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_call://打电话
                // Passes the fixed number 10010 straight to the dialing helper.
                CallPhone.call(this, "10010");
                break;
            case R.id.btn_contact://打开通讯录
                Contact.openContact(this);
                break;
            case R.id.btn_photo://打开相册
                Photo.openPhoto(this);
                break;
            case R.id.btn_camera://打开照相机
                Camera.openCamera(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Dispatch depends on request code alone. Code 5 must match Contact.openContact and 15
        // must match Camera.openCamera; for code 10 the path and bitmap are read from Photo.
        switch (requestCode) {
            case 5://得到通讯录返回的联系人
                // Passes the returned intent to the contact helper, which returns an empty string
                // when the intent is null.
                String phone = Contact.getContact(this, data);
                tv_contact.setText(phone);
                break;
            case 10://得到相册选择的照片
                String photoPath = Photo.getPhotoPath(data);
                tv_photo.setText(photoPath);
                //因为这里需要把图片放到ImageView中，所以我们需要一个bitmap型的图片，其中Photo直接提供了方法，可以根据要显示的最大空间来得到bitmap，这一切都是底层操作，不用我们考虑图片溢出的问题。
                Bitmap photoBitmap = Photo.getPhotoBitmap(300);
                iv_photo.setImageBitmap(photoBitmap);
                break;
            case 15://得到照相机，原图的本地地址
                // The camera app returns no data here. The path is the one Camera stored before
                // the launch, and the camera app has written the photo to it.
                String cameraPicPath = Camera.getCameraPicpath();
                tv_camera.setText(cameraPicPath);
                // As with the album case, 300 is the size limit passed for compressing the photo
                // before it is shown.
                Bitmap cameraPicBitmap = Camera.getCameraPicBitmap(300);
                iv_camera.setImageBitmap(cameraPicBitmap);
                break;
        }
    }
}
