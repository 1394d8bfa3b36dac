/*
 * Lets the user pick a gallery photo or take a camera photo, crops it to a square, shrinks it and
 * turns it into Base64 text for use elsewhere in the app. Control runs through onActivityResult by
 * request code: 1 (gallery) and 2 (camera) both call startCrop, which opens the cropper with code
 * 6709. That result is decoded, turned by its EXIF orientation, scaled so its longer side is at
 * most 1280 pixels, written back to tempFile, then read again and encoded. tempFile, imageName,
 * croppedBitmap, base64Image and imageSizeMb carry state between these steps. The set-image button
 * acts only once croppedBitmap is filled, and the "where" extra chooses between the shared
 * settings list and a profile upload.
 */
package kr.co.dorvetix.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.soundcloud.android.crop.CropImageActivity;

import d.j.a.a.AppHelper;

import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import kr.co.dorvetix.R;

import app.auth.task.UploadProfileImageTask;
import app.model.ActivityStack;
import app.model.ContentFile;
import app.util.ToastUtils;

public class GetCropImageActivity extends AppCompatActivity {
    public Context activityContext = null;
    public String base64Image;
    /**
     * Set to true by both the gallery and camera buttons; in the crop result it decides whether
     * the EXIF orientation is read.
     */
    public Boolean fromGallery = false;
    /**
     * File that the camera and the cropper write into; set back to null after a finished crop, a
     * failed decode or a deleted cancel, so the next pick creates a new file.
     */
    public File tempFile;
    /**
     * Stays null until a crop decodes; while it is null the set-image button just finishes the
     * activity.
     */
    public Bitmap croppedBitmap = null;
    /**
     * Set by createImageFile and sent on as imageName + ".jpg" with the Base64 data.
     */
    public String imageName = null;
    /**
     * Whole units of 1024 * 1000 bytes, rounded down: a 5,000,000 byte JPEG gives 4882 KB, then 4,
     * which still passes the limit of 4.
     */
    public int imageSizeMb = 0; // 이미지 용량
    /**
     * Last file made by createImageFile, which also returns it.
     */
    public File createdTempFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;

        setContentView(R.layout.activity_get_image);


        // Gallery: ACTION_PICK for images; onActivityResult reads the chosen Uri from request code
        // 1.
        findViewById(R.id.btnGallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fromGallery = true;
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType(MediaStore.Images.Media.CONTENT_TYPE);
                startActivityForResult(intent, 1);
            }
        });


        // Camera: a target file is made first so the camera app writes its full-size output there;
        // if that fails a toast is shown and the activity finishes.
        findViewById(R.id.btnCamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fromGallery = true;
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                try {
                    tempFile = createImageFile();
                } catch (IOException e) {
                    Toast.makeText(GetCropImageActivity.this, "이미지 처리 오류! 다시 시도해주세요.", Toast.LENGTH_SHORT).show();
                    finish();
                    e.printStackTrace();
                }
                if (tempFile != null) {
                    Uri photoUri = null; //사진을 찍어 해당 content uri를 photoUri에 적용 시키기 위함
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        //getUriForFile의 두 번째 인자는 Manifest provier의 authorites와 일치시켜야 함
                        photoUri = FileProvider.getUriForFile(GetCropImageActivity.this, "kr.co.dorvetix.provider", tempFile);
                    } else {
                        photoUri = Uri.fromFile(tempFile);
                        Log.d("YDYD", "takePhoto photoUri : " + photoUri);
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    startActivityForResult(intent, 2);
                }
            }
        });

        // Uses the image only after a crop succeeded and imageSizeMb is 4 or less; larger images
        // get a centered toast and the activity stays open.
        findViewById(R.id.btnSetImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (croppedBitmap != null) {
                    // 이미지 용량이 4 이하일 때만 사용
                    if (imageSizeMb <= 4) {
                        final Intent data = getIntent();
                        Bundle extras = data.getExtras();
                        // The "where" extra picks the target: "make_image" adds to the shared
                        // settings, any other value uploads a profile picture.
                        String target = extras.getString("where");
                        if ("make_image".equals(target)) {
                            Intent rEdit = new Intent();
                            // The Base64 image is wrapped as a ContentFile named imageName.jpg and
                            // appended to the settings' video list; result code 9 is returned even
                            // when settings is null and only the toast shows.
                            ContentFile addContentFile = new ContentFile(0, "1", imageName + ".jpg", base64Image);

                            if (ActivityStack.getInstance().settings != null) {
                                ActivityStack.getInstance().settings.getVideos().add(addContentFile);
                            } else {
                                Toast.makeText(GetCropImageActivity.this, "이미지 처리 오류! 다시 시도해주세요.", Toast.LENGTH_SHORT).show();
                            }
                            setResult(9, rEdit);
                            finish();
                        } else {
                            //프로필 사진을 변경함
                            new UploadProfileImageTask(activityContext, new CropCallback(GetCropImageActivity.this) {

                            }).execute(new String[] { imageName + ".jpg", base64Image });
                        }
                    } else {
                        ToastUtils.showCenteredToast(activityContext, getString(R.string.profile_img_change_no), Toast.LENGTH_SHORT);
                    }
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Reuses tempFile when the camera already made it, and otherwise creates one for gallery
     * picks. The source Uri goes in as data, tempFile as the output and aspect 1:1 extras fix a
     * square. Code 6709 lets onActivityResult spot the crop result. If no file can be made, the
     * activity finishes and no crop starts.
     */
    public final void startCrop(Uri photoUri) {

        if (tempFile == null) {
            try {
                tempFile = createImageFile();
            } catch (IOException e) {
                Toast.makeText(this, "이미지 처리 오류! 다시 시도해주세요!!", Toast.LENGTH_SHORT).show();
                finish();
                e.printStackTrace();
            }
        }
        if (tempFile != null) {
            Uri uri = Uri.fromFile(tempFile);

            Intent intent = new Intent();
            intent.setData(photoUri);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.putExtra("aspect_x", 1);
            intent.putExtra("aspect_y", 1);

            intent.setClass(GetCropImageActivity.this, CropImageActivity.class);
            startActivityForResult(intent, 6709);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK, for any request code, goes to the cancel branch, which
        // deletes tempFile.
        if (resultCode == RESULT_OK) {

            if (requestCode == 1) { //앨범에서 가져오기
                Uri photoUri = data.getData();
                startCrop(photoUri);
            } else if (requestCode == 2) { // 카메라촬영
                // The camera wrote into tempFile itself, so the Uri is built from that file and
                // not read from data.
                Uri photoUri = Uri.fromFile(tempFile);
                Log.d("YDYD", "takePhoto photoUri : " + photoUri);
                startCrop(photoUri);
            } else if (requestCode == 6709) { //자르기 후 불러오기
                ImageView cropedImage = (ImageView) findViewById(R.id.cropedImage);

                // The fields are copied into locals for the decode, rotate and resize steps below.
                File fileCopy = tempFile;
                Boolean fromGallery = this.fromGallery;

                Bitmap oriBitmap = null;
                Bitmap newBitmap = null;
                boolean rotated = false;
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPurgeable = true;
                    options.inDither = true;
                    oriBitmap = BitmapFactory.decodeFile(fileCopy.getAbsolutePath(), options);

                    // EXIF orientation becomes 0, 90, 180 or 270 degrees; rotated records a
                    // non-zero turn, so a small picture that needs no scaling is still saved again
                    // with the turn applied.
                    if (fromGallery) {
                        ExifInterface exif;
                        try {
                            exif = new ExifInterface(fileCopy.getAbsolutePath());
                            int exifOrientation;
                            int exifDegree;
                            exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                            switch (exifOrientation) {
                                case ExifInterface.ORIENTATION_ROTATE_90:
                                    exifDegree = 90;
                                    break;
                                case ExifInterface.ORIENTATION_ROTATE_180:
                                    exifDegree = 180;
                                    break;
                                case ExifInterface.ORIENTATION_ROTATE_270:
                                    exifDegree = 270;
                                    break;
                                default:
                                    exifDegree = 0;
                            }
                            Log.d("ImageCrop", "exifDegree : " + exifDegree);
                            oriBitmap = AppHelper.rotate(oriBitmap, exifDegree);
                            rotated = exifDegree != 0;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // 파일을 불러오지 못했거나 크기 조정이 필요 없으면 조정만 건너뜀
                    resize:
                    {
                        int oriW, oriH;
                        float reW, reH;

                        if (oriBitmap == null) {
                            Log.e("ImageCrop", "파일 에러");
                            break resize;
                        } else {
                            oriW = oriBitmap.getWidth();
                            oriH = oriBitmap.getHeight();
                        }

                        // Worked example: 2560x1440 gives reW 1280 and reH 1280 / (2560 / 1440) =
                        // 720, a scale of 0.5 both ways; 1000x3000 gives reH 1280 and reW about
                        // 426.7. A square picture takes the portrait branch.
                        if (oriW > oriH) { //가로 크기가 클경우
                            if (oriW > 1280) {
                                reW = 1280;
                                reH = reW / ((float) oriW / oriH);
                            } else if (rotated) {
                                reW = oriW;
                                reH = oriH;
                            } else {
                                break resize;
                            }
                        } else { //세로 크기가 클경우
                            if (oriH > 1280) {
                                reH = 1280;
                                reW = reH / ((float) oriH / oriW);
                            } else if (rotated) {
                                reW = oriW;
                                reH = oriH;
                            } else {
                                break resize;
                            }
                        }

                        Matrix matrix = new Matrix();
                        float scaleW = reW / oriW;
                        float scaleH = reH / oriH;
                        matrix.postScale(scaleW, scaleH);
                        newBitmap = Bitmap.createBitmap(oriBitmap, 0, 0, oriW, oriH, matrix, true);

                        OutputStream out = null;
                        // Overwrites the cropped file so the second decode below reads the scaled
                        // version: JPEG at quality 80 from API 24 on, PNG before.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            out = new FileOutputStream(fileCopy);
                            Bitmap.CompressFormat jpg = Bitmap.CompressFormat.JPEG;
                            newBitmap.compress(jpg, 80, out);
                        } else {
                            out = new FileOutputStream(fileCopy);
                            newBitmap.compress(Bitmap.CompressFormat.PNG, 80, out);
                        }
                        out.close();
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                } finally {
                    if (oriBitmap != null) {
                        oriBitmap.recycle();
                    }

                    if (newBitmap != null) {
                        newBitmap.recycle();
                    }
                }


                BitmapFactory.Options options = new BitmapFactory.Options();
                // A null decode means the file could not be read; croppedBitmap keeps its old
                // value and only tempFile is cleared.
                Bitmap originalBm = BitmapFactory.decodeFile(fileCopy.getAbsolutePath(), options);
                if (originalBm == null) {
                    Toast.makeText(GetCropImageActivity.this, "이미지 처리 오류! 다시 시도해주세요.", Toast.LENGTH_SHORT).show();
                    tempFile = null;
                    return;
                }

                croppedBitmap = originalBm;
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // Size and Base64 come from this full-quality JPEG, not from the file on disk;
                // flag 0 is Base64.DEFAULT, which breaks the text into lines.
                originalBm.compress(Bitmap.CompressFormat.JPEG, 100, stream);

                byte[] byteArray = stream.toByteArray();
                imageSizeMb = ((byteArray.length / 1024) / 1000);

                base64Image = Base64.encodeToString(byteArray, 0);
                cropedImage.setImageBitmap(croppedBitmap);
                // Cleared so the next gallery or camera pick gets a new file instead of
                // overwriting this one.
                tempFile = null;
            }
        } else {
            // Cancel path: the unused target file is deleted, and tempFile is set to null only
            // when deletion succeeds.
            Toast.makeText(GetCropImageActivity.this, "취소 되었습니다.", Toast.LENGTH_SHORT).show();
            if (tempFile != null) {
                if (tempFile.exists()) {
                    if (tempFile.delete()) {
                        Log.e("YDYD", tempFile.getAbsolutePath() + " 삭제 성공");
                        tempFile = null;
                        return;
                    }
                    Log.e("YDYD", "tempFile 삭제 실패");
                } else {
                    Log.e("YDYD", "tempFile 존재하지 않음");
                }
            } else {
                Log.e("YDYD", "tempFile is null");
            }
        }
    }


    /**
     * The name is the time of day as HHmmss, so 14:05:09 gives "sampleapp_140509". createTempFile
     * adds random digits, so two calls in the same second still get different files. The file
     * lives in a sampleApp folder under the public Pictures directory, which is created if
     * missing. Sets imageName and createdTempFile as side effects.
     */
    public final File createImageFile() throws IOException {

        SimpleDateFormat sdfLog = new SimpleDateFormat("HHmmss");
        Date selectDateLog = new Date();

        String currDateStrLog = sdfLog.format(selectDateLog);
        imageName = "sampleapp_" + currDateStrLog;

        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/sampleApp/");
        Log.d(storageDir + "", "파일 경로 확인");
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }

        createdTempFile = File.createTempFile(imageName, ".jpg", storageDir);

        return createdTempFile;
    }

}
