package kr.co.dorvetix.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import kr.co.dorvetix.AppDriver;
import kr.co.dorvetix.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import standin.backend.BackendServer;

/**
 * The camera branch of the photo picker. A class of its own: FileProvider keeps the paths of the
 * first start of the process, and each Robolectric test has its own storage folders. It decodes and
 * crops the photo with real graphics, as the start (AppRunner) runs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GetCropImageActivityTest {

    BackendServer backend;

    @After
    public void tearDown() {
        AppDriver.stopBackend(backend);
    }

    /** The camera writes its photo to the file the picker hands it through the app's FileProvider. */
    @Test
    public void cameraPhotoIsCroppedAndUploadedAsTheProfilePhoto() throws IOException {
        // As on a phone, the public picture folder lies in the external storage the provider paths name.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
        backend = AppDriver.startBackend();
        AppDriver driver = AppDriver.loggedInHub(backend);
        driver.start(driver.click(R.id.profileImg));
        driver.start(driver.click(R.id.setProfile));
        GetCropImageActivity picker = (GetCropImageActivity) driver.start(driver.click(R.id.myProfileImg));
        Intent camera = driver.click(R.id.btnCamera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera writes to the file behind that content URI (Robolectric cannot close a provider's stream here).
        assertEquals(FileProvider.getUriForFile(picker, "kr.co.dorvetix.provider", picker.tempFile), output);
        Files.copy(ProfileChangeActivityTest.picture().toPath(), picker.tempFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null);

        ProfileChangeActivityTest.cropAndConfirm(driver, picker, driver.settle(2_000));

        ProfileChangeActivityTest.assertUploaded(backend, picker);
    }
}
