/*
 * Lets the user fill five photo slots by camera or gallery, compresses each picture with Luban,
 * and uploads them as Base64 inside one JSON request. The slots are ID front, ID back, handheld
 * ID, bank card, and a fifth optional one sent as the business photo. Before a picker opens,
 * imageIndex records which slot was tapped; onActivityResult reads it to hand the image to
 * MatissePic or CameraPic. Those show a Glide preview and store the compressed file in file1 to
 * file5. upload needs the first four files; on respCode "00" it posts a TypeEvent on EventBus,
 * sets "local_photoinfo" to "1" and leaves the screen.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.base.SwipeBackActivity;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.UploadPhotoModel;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.model.db.TypeEvent;
import mall.ronghui.com.shoppingmall.utils.ActionSheetDialogUtil;
import mall.ronghui.com.shoppingmall.utils.BitmapUtils;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.FolderManager;
import mall.ronghui.com.shoppingmall.utils.LG;
import mall.ronghui.com.shoppingmall.utils.MsgTag;
import mall.ronghui.com.shoppingmall.utils.Utils;
import mall.ronghui.com.shoppingmall.widget.ActionSheetDialog;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PictureInfoActivity extends SwipeBackActivity {


    @BindView(R.id.img_id_card)
    ImageView mImgIdCard;
    @BindView(R.id.img_id_card_reverse)
    ImageView mImgIdCardReverse;
    @BindView(R.id.img_hand)
    ImageView mImgHand;
    @BindView(R.id.img_bank_card)
    ImageView mImgBankCard;
    @BindView(R.id.btn_pic_submit)
    Button mBtnPicSubmit;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.toolbar_tx)
    TextView mToolbarTx;
    @BindView(R.id.img_bank_card_reverse)
    ImageView mImgBankCardReverse;

    /**
     * Value of respCode in the server reply that upload treats as success.
     */
    private static final String STATUS_CODE = "00";
    /**
     * Slot number 1 to 5 of the image last tapped. It is written before a picker opens and read
     * only when the result comes back, so it must still name the same slot at that point.
     */
    private int imageIndex;
    /**
     * File the camera is told to write into. The CAMERA_CHOOSE branch of onActivityResult rebuilds
     * its URI from this field instead of reading the returned Intent.
     */
    private File mCaptureFile;
    /**
     * The two request codes let onActivityResult tell a gallery result from a camera result.
     */
    private static final int REQUEST_CODE_CHOOSE = 2;
    private static final int CAMERA_CHOOSE = 3;

    private Preference mPreference;
    /**
     * Compressed outputs for slots 1 to 5, in the same order as imageIndex. Luban sets them in its
     * success callbacks, so each stays null until compression for that slot finishes.
     */
    private File file1, file2, file3, file4, file5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_info);
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        mToolbarTx.setText("照片信息");
        mPreference = Preference.getInstance(mContext);

    }

    /**
     * Each of the five image views maps to a fixed slot number matching file1 to file5 and the
     * switches in onActivityResult; submit triggers upload and back runs Utils.animation.
     */
    @OnClick({R.id.img_id_card, R.id.img_id_card_reverse, R.id.img_hand, R.id.img_bank_card, R.id.img_bank_card_reverse, R.id.btn_pic_submit, R.id.rl_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_id_card:
                imageIndex = 1;
                PhotoPicker();
                break;
            case R.id.img_id_card_reverse:
                imageIndex = 2;
                PhotoPicker();
                break;
            case R.id.img_hand:
                imageIndex = 3;
                PhotoPicker();
                break;
            case R.id.img_bank_card:
                imageIndex = 4;
                PhotoPicker();
                break;
            case R.id.img_bank_card_reverse:
                imageIndex = 5;
                PhotoPicker();
                break;
            case R.id.btn_pic_submit:
                upload();
                break;
            case R.id.rl_back:
                Utils.animation(this);
                break;
        }
    }

    private void PhotoPicker() {
        // Two-entry action sheet whose listeners match the labels by position, so neither reads
        // its which argument: the first takes a photo, the second opens Matisse.
        ActionSheetDialogUtil.actionDialog(mContext, null, new String[]{"拍照", "相册选择"},
                new ActionSheetDialog.OnSheetItemClickListener[]{new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        takePhoto();
                    }
                }, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Gallery picker limited to one item, so Matisse.obtainResult later yields
                        // one URI and get(0) reads it; the result returns under
                        // REQUEST_CODE_CHOOSE.
                        Matisse.from(PictureInfoActivity.this)
                                .choose(MimeType.allOf())
                                .theme(R.style.Matisse_Dracula)
                                .countable(false)
                                .maxSelectable(1)
                                .imageEngine(new GlideEngine())
                                .forResult(REQUEST_CODE_CHOOSE);
                    }
                }});

    }

    private void takePhoto() {
        // The name is the current epoch milliseconds plus ".jpg", so each capture gets its own
        // file.
        String photoPath = FolderManager.getFilePath(String.format("%d.jpg", System.currentTimeMillis()));
        // Parent folders are created first because createNewFile does not create missing
        // directories.
        FolderManager.checkAndCreateDirs(photoPath);
        mCaptureFile = new File(photoPath);
        if (!mCaptureFile.exists()) {
            // If creation throws, the trace is printed and the camera is still launched with the
            // same target.
            try {
                mCaptureFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full image to mCaptureFile instead of returning
        // it in the result Intent.
        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(mCaptureFile));
        startActivityForResult(intentFromCapture, CAMERA_CHOOSE);
    }

    private void upload() {
        // Slot 5 is left out of this check, so the business photo is optional while the other four
        // are required.
        if (file1 == null || file2 == null || file3 == null || file4 == null) {
            EventUtil.showToast(mContext, "照片信息不完善");
            return;
        }

        // A non-cancelable progress dialog blocks the screen; both network callbacks dismiss it.
        final MaterialDialog dialog = new MaterialDialog.Builder(mContext)
                .content("上传中,请稍后....")
                .contentColor(getResources().getColor(R.color.new_text_color))
                .cancelable(false)
                .progress(true, 0)
                .widgetColor(getResources().getColor(R.color.dark_red))
                .backgroundColor(getResources().getColor(R.color.white))
                .show();
        UploadPhotoModel body = new UploadPhotoModel();
        // Slots map to fields as follows: file3 is the handheld photo, file1 the ID front, file2
        // the ID back, and file4 the bank card.
        body.setLoginID(mPreference.getString("local_userid", ""));
        body.setHandheldIDPhoto(BitmapUtils.getBase64DataFromFile(file3));
        body.setiDCardFrontPhoto(BitmapUtils.getBase64DataFromFile(file1));
        body.setiDCardReversePhoto(BitmapUtils.getBase64DataFromFile(file2));
        body.setBankCardPhoto(BitmapUtils.getBase64DataFromFile(file4));
        // The business photo is set only when the Base64 of file5 is non-empty; the file is
        // encoded once for the test and again for the value.
        if (!"".equals(BitmapUtils.getBase64DataFromFile(file5))) {  // 营业执照
            body.setBusinessPhoto(BitmapUtils.getBase64DataFromFile(file5));
        }
        body.setTerminalInfo(Utils.getTerminalInfo(mContext));

        // The whole model is serialized to JSON and sent as the single form parameter "data".
        OkHttpUtils.post()
                .url("https://server.example/appserver/requestentry/")
                .addParams("data", new Gson().toJson(body))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Network failure: log, toast, close the dialog. The slots stay filled, so the
                // user can resubmit.
                LG.e("onError", "onError--->" + call + "----" + e + id);
                EventUtil.showToast(mContext, "网络异常,请稍后重试");
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                LG.e("onResponse", "onResponse---pictureInfo-->" + response);
                // The dialog is dismissed before parsing, so it closes on every reply, even one
                // that is not JSON.
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String respCode = jsonObject.optString("respCode");
                    // Order on success: toast, notify other subscribers through EventBus, record
                    // the upload in Preference, then close this screen.
                    if (STATUS_CODE.equals(respCode)) {
                        EventUtil.showToast(mContext, "上传成功,等待审核");

                        modificationMsg(MsgTag.modification_tag);
                        // Stores "1" under "local_photoinfo" to mark the photos as accepted by the
                        // server.
                        Preference.getInstance(mContext).setString("local_photoinfo", "1");
                        Utils.animation(PictureInfoActivity.this);
                    } else {
                        EventUtil.showToast(mContext, "上传失败,请重试");
                    }

                } catch (JSONException e) {
                    // A reply that is not JSON is only logged; the user sees no message.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled pickers are ignored, so the slot keeps its earlier file; after a cancelled
        // camera, the empty capture file is just left on disk.
        if (resultCode == RESULT_OK) {

            if (requestCode == REQUEST_CODE_CHOOSE) {
                // Routes the gallery result to the view that matches the slot that opened the
                // picker.
                switch (imageIndex) {
                    case 1:
                        MatissePic(1, mImgIdCard, data);
                        break;
                    case 2:
                        MatissePic(2, mImgIdCardReverse, data);
                        break;
                    case 3:
                        MatissePic(3, mImgHand, data);
                        break;
                    case 4:
                        MatissePic(4, mImgBankCard, data);
                        break;
                    case 5:
                        MatissePic(5, mImgBankCardReverse, data);
                        break;
                }

            } else if (requestCode == CAMERA_CHOOSE) {

                // The camera result is read from mCaptureFile because EXTRA_OUTPUT was set and the
                // returned Intent is not used.
                Uri mCaptureUri = Uri.fromFile(mCaptureFile);
                switch (imageIndex) {
                    case 1:
                        CameraPic(1, mCaptureUri, mImgIdCard);
                        break;
                    case 2:
                        CameraPic(2, mCaptureUri, mImgIdCardReverse);
                        break;
                    case 3:
                        CameraPic(3, mCaptureUri, mImgHand);
                        break;
                    case 4:
                        CameraPic(4, mCaptureUri, mImgBankCard);
                        break;
                    case 5:
                        CameraPic(5, mCaptureUri, mImgBankCardReverse);
                        break;
                }

            }
        }
    }

    /**
     * Shows the picked image right away, scaled to fit 600 by 300. It then resolves the content
     * URI to a file path so Luban can compress it, and stores the result in the slot given by id.
     */
    private void MatissePic(final int id, ImageView imageView, Intent data) {
        Glide.with(mContext).load(Matisse.obtainResult(data).get(0).toString()).override(600, 300).fitCenter().into(imageView);
        Luban.with(PictureInfoActivity.this)
                .load(new File(BitmapUtils.getFilePathFromContentUri(Matisse.obtainResult(data).get(0), mContext.getContentResolver()))).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                // id is captured as final so the async callback fills the slot chosen when
                // compression started, even if imageIndex changes meanwhile.
                LG.e("onSuccess", "file---->" + id);
                switch (id) {
                    case 1:
                        file1 = file;
                        break;
                    case 2:
                        file2 = file;
                        break;
                    case 3:
                        file3 = file;
                        break;
                    case 4:
                        file4 = file;
                        break;
                    case 5:
                        file5 = file;
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure the slot field is left as it was, so a slot that was null still
                // blocks upload.
                EventUtil.showToast(mContext, "压缩失败,请重新选择照片");

            }
        }).launch();

    }

    /**
     * Same flow as MatissePic for a camera capture: preview from the file URI, then compress the
     * file found through FolderManager.getRealFilePath, and store it in the slot given by index.
     */
    private void CameraPic(final int index, Uri mCaptureUri, ImageView imageView) {
        Glide.with(mContext).load(mCaptureUri).override(600, 300).fitCenter().into(imageView);
        Luban.with(PictureInfoActivity.this)
                .load(new File(FolderManager.getRealFilePath(mContext, mCaptureUri))).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                switch (index) {
                    case 1:
                        file1 = file;
                        break;
                    case 2:
                        file2 = file;
                        break;
                    case 3:
                        file3 = file;
                        break;
                    case 4:
                        file4 = file;
                        break;
                    case 5:
                        file5 = file;
                        break;
                }

            }

            @Override
            public void onError(Throwable e) {
                // As in the gallery path, a failed compression leaves the slot field unchanged.
                EventUtil.showToast(mContext, "图片压缩失败,请重新拍摄");

            }
        }).launch();
    }

    /**
     * Posts a TypeEvent carrying type on the default EventBus. upload calls it directly with
     * MsgTag.modification_tag after a successful reply.
     */
    @Subscribe
    public void modificationMsg(int type) {
        EventBus.getDefault().post(new TypeEvent(type));
    }
}
