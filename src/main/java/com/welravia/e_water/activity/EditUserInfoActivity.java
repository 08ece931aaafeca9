/*
 * Lets the user edit a cached profile: nickname, age, address, gender and avatar. initView fills
 * the form from the UserInfo held in ACache, and one TextWatcher switches between the active and
 * grey confirm buttons. The avatar comes from the camera or the album, goes through a UCrop crop,
 * and the result in onActivityResult is decoded, saved as a JPEG and uploaded as multipart. The
 * returned URL is kept in editUserInfo, which collects the sex code and logo URL across these
 * steps. Pressing confirm adds the text fields, posts the object as JSON with the stored token,
 * and on code "200" sends HOME and MINE events and closes.
 */
package com.welravia.e_water.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.welravia.e_water.DemoApplication;
import com.welravia.e_water.R;
import com.welravia.e_water.bean.EditUserInfo;
import com.welravia.e_water.bean.ResponseUploadBean;
import com.welravia.e_water.bean.TokenBean;
import com.welravia.e_water.bean.UserInfo;
import com.welravia.e_water.constants.MsgNum;
import com.welravia.e_water.dialog.ButtomDialogView;
import com.welravia.e_water.event.C;
import com.welravia.e_water.event.Event;
import com.welravia.e_water.picture.PictureFileUtils;
import com.welravia.e_water.picture.PictureMimeType;
import com.welravia.e_water.service.HttpResponse;
import com.welravia.e_water.utils.ACache;
import com.welravia.e_water.utils.EventBusUtil;
import com.welravia.e_water.utils.SharedPreferencesUtils;
import com.welravia.e_water.utils.ToastUtil;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditUserInfoActivity extends BaseActivity implements View.OnClickListener {

    TextView pageTitle;
    TextView pageSave;
    ImageView ivBack;
    EditText registerName;
    EditText registerAge;
    EditText registerAddress;
    TextView registerGender;
    RelativeLayout genderLayout;
    Button confirmBtn;
    Button confirmGrayBtn;
    ImageView genderSelect;
    /**
     * Request payload that is filled in stages. Sex comes from the gender dialog or the cache, the
     * logo URL from the cache or a finished upload, and nickname, age and address are copied only
     * when confirm is pressed.
     */
    EditUserInfo editUserInfo = new EditUserInfo();
    RoundedImageView myEditHeadImg;
    boolean isEdit = false;

    private UserInfo userInfo;

    /**
     * Cache built on the application context; it is read once, in initView, for the stored
     * UserInfo.
     */
    private ACache ac = ACache.get(DemoApplication.getAppContext());

    private PopupWindow popupWindow;
    /**
     * The three request codes let onActivityResult tell the results apart; both crop paths report
     * under CROP_REQUEST_CODE.
     */
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int ALBUM_REQUEST_CODE = 2;
    private static final int CROP_REQUEST_CODE = 3;
    private static final String TAG = "EditUserInfoActivity";

    /**
     * Content URI of the camera output file. It is set before the camera starts and read back in
     * onActivityResult, because that branch does not use the result intent to find the image.
     */
    private Uri photoUri;
    private File tempFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_info);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        pageTitle = findViewById(R.id.common_title);
        pageSave = findViewById(R.id.common_right);
        ivBack = findViewById(R.id.common_back);
        registerName = findViewById(R.id.register_name);
        registerAge = findViewById(R.id.register_age);
        registerAddress = findViewById(R.id.register_address);
        registerGender = findViewById(R.id.register_gender);
        confirmBtn = findViewById(R.id.confirm_btn);
        confirmGrayBtn = findViewById(R.id.confirm_gray_btn);
        confirmBtn.setOnClickListener(this);
        genderLayout = findViewById(R.id.gender_layout);
        genderLayout.setOnClickListener(this);
        myEditHeadImg = findViewById(R.id.my_edit_head_img);
        myEditHeadImg.setOnClickListener(this);

        pageTitle.setText("修改个人信息");
        pageSave.setVisibility(View.INVISIBLE);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The lines below call userInfo's getters without a null check, so the cache must already
        // hold a UserInfo under AC_USERINFO when this screen opens.
        userInfo = (UserInfo) ac.getAsObject(MsgNum.AC_USERINFO);
        // Watchers are attached before the fields are prefilled, so each setText below re-runs the
        // button check.
        registerName.addTextChangedListener(textWatcher);
        registerAge.addTextChangedListener(textWatcher);
        registerAddress.addTextChangedListener(textWatcher);
        registerGender.addTextChangedListener(textWatcher);
        registerAddress.setText(userInfo.getAddress());
        // Age is an object value and is only shown when present; null leaves the field empty.
        if (userInfo.getAge() != null) {
            registerAge.setText(userInfo.getAge().toString());
        }
        if (userInfo.getSex() != null) {
            // Code "01" shows 男 and any other non-null code shows 女. The code itself is not copied
            // into editUserInfo here; confirm copies it later if the dialog was never used.
            if (userInfo.getSex().equals("01")) {
                registerGender.setText("男");
            } else {
                registerGender.setText("女");
            }
        }

        // Gender text is set before this call, so this last setText sees the cached gender too.
        registerName.setText(userInfo.getNickname());
        if (userInfo.getLogoImgUrl() != null) {
            Glide.with(this).load(userInfo.getLogoImgUrl()).into(myEditHeadImg);
        }
        // Seeding the payload with the cached URL means a save without a new upload sends the
        // current avatar back unchanged.
        if (userInfo.getLogoImgUrl() != null) {
            editUserInfo.setLogoImgUrl(userInfo.getLogoImgUrl());
        }

        // Asks for camera and storage access on every open under request code 10001. No result
        // handler is in this class; the click handlers check CAMERA themselves.
        requestPermission();
    }

    /**
     * Opens a bottom dialog with three buttons. Each gender button sets both the visible label and
     * the code sent to the server, then dismisses; cancel changes neither.
     */
    private void showPop() {
        View bottomView = LayoutInflater.from(this).inflate(R.layout.popup_window, null);
        ButtomDialogView buttomDialogView = new ButtomDialogView(this, bottomView, true);
        buttomDialogView.show();

        // Picking a gender runs textWatcher through the gender label, so the confirm button state
        // is refreshed right away.
        bottomView.findViewById(R.id.gender_man).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                registerGender.setText("男");
                editUserInfo.setSex("01");
                buttomDialogView.dismiss();
            }
        });

        bottomView.findViewById(R.id.gender_girl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                registerGender.setText("女");
                editUserInfo.setSex("02");
                buttomDialogView.dismiss();
            }
        });

        bottomView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttomDialogView.dismiss();
            }
        });
    }

    /**
     * Shared by all four fields. It reads every field on each change, not only the one that fired,
     * and its two conditions are exact opposites, so exactly one confirm button is visible.
     * Example: name "A", age "", gender 男, address "X" fails the first test and passes the second,
     * so the grey button shows.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Editable registerNameEt = registerName.getText();
            Editable registerAgeEt = registerAge.getText();
            Editable registerAddressEt = registerAddress.getText();
            if (!TextUtils.isEmpty(registerNameEt) && !TextUtils.isEmpty(registerAgeEt) && !TextUtils.isEmpty(registerGender.getText()) && !TextUtils.isEmpty(registerAddressEt)) {
                confirmBtn.setVisibility(View.VISIBLE);
                confirmGrayBtn.setVisibility(View.GONE);
            }
            if(TextUtils.isEmpty(registerNameEt) || TextUtils.isEmpty(registerAgeEt) || TextUtils.isEmpty(registerGender.getText()) || TextUtils.isEmpty(registerAddressEt)){
                confirmGrayBtn.setVisibility(View.VISIBLE);
                confirmBtn.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * 请求相机和存储权限
     */
    private void requestPermission() {
        // Camera permission is the one the click handlers check before opening the picker.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10001);
    }

    /**
     * 展示popuwindow拍照或从相册中获取图片
     */
    public void showPopupWindow() {
        // A focusable, full-width popup shown at the bottom. It is kept in a field because the
        // crop result dismisses it; camera and album leave it open, and only cancel closes it
        // directly.
        View popupWindowView = LayoutInflater.from(this).inflate(R.layout.pop_head_image_change, null);
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAtLocation(popupWindowView, Gravity.BOTTOM, 0, 0);

        TextView mCamera = popupWindowView.findViewById(R.id.id_camera);
        mCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPicFromCamera();
            }
        });
        TextView mAlbum = popupWindowView.findViewById(R.id.id_album);
        mAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPicFromAlbum();
            }
        });
        TextView mCancel = popupWindowView.findViewById(R.id.id_hide);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 跳转到系统拍照界面
     */
    public void getPicFromCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //在指定位置创建文件来保存图片
        File file = new File(getExternalCacheDir(), "temp_photo.jpg");
        // The authority is the package name plus ".provider" and must match the FileProvider
        // declared for the app; the same authority is used for the crop target.
        photoUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
        intent.putExtra("camerasensortype", 2); //调用前置摄像头
        intent.putExtra("autofocus", true); //自动对焦
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        //对目标应用临时授权该Uri所代表的文件
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }

    /**
     * 跳转到相册选择图片
     */
    public void getPicFromAlbum() {
        //跳转到相册后，点击图片就会回调OnActivityResult
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Limits the picker to image types.
        intent.setType("image/*");
        startActivityForResult(intent, ALBUM_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on request code; results other than RESULT_OK are ignored in the camera and
        // album branches.
        super.onActivityResult(requestCode, resultCode, data);
        //相机拍照
        if (requestCode == CAMERA_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                //判断手机厂商
                if (Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")) {
                    compressImage(photoUri);
                } else {
                    startCropFromCamera(photoUri);
                }
            }
        }
        //相册里选取图片
        else if (requestCode == ALBUM_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                //开始对图片进行截取
                startCrop(data.getData());
            }
        }
        //裁剪回调
        else if (requestCode == CROP_REQUEST_CODE) {
            // Nothing changes when no result intent is delivered.
            if (data == null) {
                Log.e(TAG, " null == pic crop data");
                return;
            } else {
                Bundle extras = data.getExtras();
                // The crop is handled only when the result intent carries extras.
                if (extras != null) {
                    popupWindow.dismiss();
                    // UCrop.getOutput returns the destination URI that was passed to UCrop.of when
                    // the crop started.
                    Uri cropImageUri = UCrop.getOutput(data);
                    Bitmap bitmap = null;
                    if (cropImageUri != null) {
                        // try-with-resources closes the stream. Any failure, or a null URI, leaves
                        // bitmap null for saveImage.
                        try (InputStream inputStream = getContentResolver().openInputStream(cropImageUri)) {
                            bitmap = BitmapFactory.decodeStream(inputStream);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The name "crop" is fixed, so every crop overwrites crop.jpg in the app's
                    // pictures dir before its path is uploaded.
                    String path = saveImage("crop", bitmap);
                    Log.e("path==============>>", path);
                    uploadHeadImg(path);
                }
            }
        }
    }

    /**
     * Decodes on a background thread and saves on the UI thread. inSampleSize 2 halves width and
     * height, so 4000x3000 becomes 2000x1500, a quarter of the pixels. RGB_565 uses 2 bytes per
     * pixel instead of 4. Any exception yields null.
     */
    private void compressImage(Uri uri) {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... voids) {
                try (InputStream inputStream = getContentResolver().openInputStream(uri)) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 2;
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    return BitmapFactory.decodeStream(inputStream, null, options);
                } catch (Exception ignored) {
                }
                return null;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // The source URI's path is used as the file name, with ".jpg" appended by
                // saveImage.
                saveImage(uri.getPath(), bitmap);
            }
        }.execute();
    }

    /**
     * 开始裁剪
     */
    private void startCropFromCamera(Uri uri) {
        // 生成目标文件
        File destFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "crop_" + System.currentTimeMillis() + ".jpg");
        //生成目标Uri
        Uri destUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", destFile);

        UCrop.Options options = new UCrop.Options();
        options.setCompressionQuality(85);//压缩质量
        options.setMaxBitmapSize(2048);//最大裁剪图片尺寸

        UCrop.of(uri, destUri)
                .withAspectRatio(1, 1)  // 设置裁剪比例
                .withMaxResultSize(800, 800)  // 设置输出最大尺寸
                .withOptions(options)
                .start(this, CROP_REQUEST_CODE);
    }

    /**
     * 开始裁剪
     */
    protected void startCrop(Uri uri) {

        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(Color.WHITE);// 设置标题栏颜色
        options.setStatusBarColor(Color.BLACK);// 设置状态栏颜色
        options.setToolbarWidgetColor(Color.BLACK);// 标题字体颜色
        options.setCircleDimmedLayer(true);

        String cutPath = uri.getPath();
        String suffixType = PictureMimeType.getLastImgType(cutPath);
        String diskCacheDir = PictureFileUtils.getDiskCacheDir(this);
        UCrop.of(uri, Uri.fromFile(new File(diskCacheDir, System.currentTimeMillis() + suffixType)))
                .withAspectRatio(1, 1)
                .withMaxResultSize(300, 300)
                .withOptions(options).start(this, CROP_REQUEST_CODE);
    }

    /**
     * Writes bmp as JPEG at quality 100 to <pictures dir>/<name>.jpg, replacing any existing file
     * because append is false. It returns the absolute path, or null after an IOException. mkdir
     * creates only the last directory level.
     */
    public String saveImage(String name, Bitmap bmp) {
        File appDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath());
        Log.e("appDir==============>>", appDir.toString());
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = name + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file, false);
            //通过io流的方式保存图片
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends the file as the multipart field "file" with the token from SharedPreferences. A
     * successful response only updates the preview and editUserInfo; the profile keeps the old
     * avatar until confirm is pressed.
     */
    private void uploadHeadImg(String path) {
        File file = new File(path);
        //把图片文件封装到RequestBody
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        //把图片封装到MultipartBody.Part，这里的file就是服务器接收图片的key
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        TokenBean tokenBean = SharedPreferencesUtils.load(getApplicationContext(), TokenBean.class);
        DemoApplication.getService().upload(part, tokenBean.getToken()).enqueue(new Callback<HttpResponse<ResponseUploadBean>>() {
            @Override
            public void onResponse(@NonNull Call<HttpResponse<ResponseUploadBean>> call, @NonNull Response<HttpResponse<ResponseUploadBean>> response) {
                if (response.isSuccessful()) {
                    // The body's code string is a separate check from HTTP success. A non-"200"
                    // code shows the server message, and an unsuccessful HTTP status shows
                    // nothing.
                    if ("200".equals(response.body().getCode())) {
                        ResponseUploadBean responseUploadBean = response.body().getData();
                        // A null URL leaves both the preview and the payload unchanged.
                        if (responseUploadBean.getUrl() != null) {
                            Glide.with(getApplicationContext()).load(responseUploadBean.getUrl()).into(myEditHeadImg);
                            editUserInfo.setLogoImgUrl(responseUploadBean.getUrl());
                        }
                    } else {
                        ToastUtil.showText(response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<HttpResponse<ResponseUploadBean>> call, @NonNull Throwable t) {
                ToastUtil.showText(t.getMessage());
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Views are matched by resource id; the head image and any unmatched id get the same
        // permission check and picker.
        switch (view.getId()) {
            case R.id.my_edit_head_img:
                //检查相机权限
                int permissionCheck = ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.CAMERA);
                // The picker opens only when CAMERA is granted; isEdit is set just before it
                // opens.
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.showText("权限已关闭，请到设置中去打开应用权限~");
                } else {
                    isEdit = true;
                    showPopupWindow();
                }
                break;

            case R.id.confirm_btn:
                editUserInfo.setNickname(registerName.getText().toString());
                // Integer.parseInt throws on text that is not a whole number, such as "12a".
                // Confirm only becomes visible when the age field is non-empty.
                editUserInfo.setAge(Integer.parseInt(registerAge.getText().toString()));
                editUserInfo.setAddress(registerAddress.getText().toString());
                // If the gender dialog was not used, the cached code is sent, so the server keeps
                // the current sex.
                if (editUserInfo.getSex() ==null) {
                    editUserInfo.setSex(userInfo.getSex());
                }
                TokenBean tokenBean = SharedPreferencesUtils.load(getApplicationContext(), TokenBean.class);
                // Gson serialises every field of editUserInfo and by default leaves out fields
                // that are null.
                String json = new Gson().toJson(editUserInfo);
                RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
                DemoApplication.getService().editUser(tokenBean.getToken(), body).enqueue(new Callback<HttpResponse<String>>() {
                    @Override
                    public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                        if (response.isSuccessful()) {
                            if ("200".equals(response.body().getCode())) {
                                ToastUtil.showText("修改成功");
                                // Listeners for the HOME and MINE event codes are notified before
                                // this screen closes.
                                EventBusUtil.sendEvent(new Event<>(C.EventCode.HOME));
                                EventBusUtil.sendEvent(new Event<>(C.EventCode.MINE));
                                finish();
                            } else {
                                ToastUtil.showText(response.body().getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                        ToastUtil.showText(t.getMessage());
                    }
                });
                break;

            case R.id.gender_layout:
                showPop();
                break;

            // Same handling as the head image case for any other view routed to this listener.
            default:
                //检查相机权限
                int permissionCheck1 = ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.CAMERA);
                if (permissionCheck1 != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.showText("权限已关闭，请到设置中去打开应用权限~");
                } else {
                    isEdit = true;
                    showPopupWindow();
                }
                break;

        }
    }

}
