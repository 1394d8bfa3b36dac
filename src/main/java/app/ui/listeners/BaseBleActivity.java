/*
 * Base activity that ties a screen to a bound BLE service chosen by the subclass, and keeps the
 * selected device, its name and a log session in shared fields. A scan result reaches
 * onDeviceFound, which may open a log session and then starts the service with device extras and
 * binds to it. onServiceConnected copies the service's own device, name and session back and calls
 * onServiceBound. onStart rebinds to a service that is already running, and onStop unbinds and
 * clears the shared fields. statusReceiver is registered in onCreate and unregistered in
 * onDestroy, and turns local broadcasts for the current device into calls to onDeviceConnecting,
 * onServicesDiscovered and onError.
 */
package app.ui.listeners;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import java.util.UUID;

import app.fragments.DeviceScanCallback;
import app.service.BleService;
import kr.co.dorvetix.R;

import no.nordicsemi.android.ble.BleManagerCallbacks;
import no.nordicsemi.android.log.ILogSession;
import no.nordicsemi.android.log.LocalLogSession;
import no.nordicsemi.android.log.Logger;

/**
 * 블루투스 서비스 바인딩 및 커넥션, 리시버 서비스 등록
 */

public abstract class BaseBleActivity<E extends BleService.BleServiceBinder> extends androidx.appcompat.app.AppCompatActivity implements DeviceScanCallback, BleManagerCallbacks {
	/**
	 * Selected device. It is set by onDeviceFound, by onServiceConnected from the binder and by
	 * onRestoreInstanceState, and cleared on unbind; statusReceiver drops broadcasts for any other
	 * device, and onConnectClicked disconnects it.
	 */
	public BluetoothDevice device;
	public String deviceName;

	/**
	 * Stays null unless getLogSessionNameResId is overridden, a session is saved in instance
	 * state, or the bound service supplies one.
	 */
	public ILogSession logSession;
	/**
	 * Non-null only between onServiceConnected and unbinding; onConnectClicked uses this to choose
	 * between connecting and disconnecting.
	 */
	public E service;

	@Override
	public void onDeviceNotSupported(BluetoothDevice device) {
		runOnUiThread(new StatusMessageRunnable(this,"asdasddasadsasd"));
	}

	@Override
	public void onDeviceDisconnected(BluetoothDevice device) {
		throw null;
	}

	@Override
	public void onDeviceConnecting(BluetoothDevice device) {
		if (deviceName == null) {
			getString(R.string.not_available);
		}
		throw null;
	}

	@Override
	public void onDeviceDisconnecting(BluetoothDevice device) {
		throw null;
	}

	@Override
	public void onBondingRequired(BluetoothDevice device) {
	}

	@Override
	public void onBonded(BluetoothDevice device) {
	}

	@Override
	public void onError(final BluetoothDevice device, final String message, final int errorCode) {
		// For example, message "Timeout" with code 8 becomes "Timeout (8)". runOnUiThread runs the
		// runnable at once when already on the UI thread, as for calls from statusReceiver, and
		// posts it otherwise.
		final String error = message + " (" + errorCode + ")";
		runOnUiThread(new StatusMessageRunnable(this,error));
	}

	@Override
	public void onDeviceConnected(BluetoothDevice device) {
		throw null;
	}

	@Override
	public void onBondingFailed(BluetoothDevice device) {
	}

	@Override
	public void onLinkLossOccurred(BluetoothDevice device) {
	}

	@Override
	public void onServicesDiscovered(BluetoothDevice device, boolean optionalServicesFound) {
	}

	@Override
	public void onDeviceReady(BluetoothDevice device) {
	}

	@Override
	public boolean shouldEnableBatteryLevelNotifications(BluetoothDevice device) {
		return BleManagerCallbacks.super.shouldEnableBatteryLevelNotifications(device);
	}

	@Override
	public void onBatteryValueReceived(BluetoothDevice device, int value) {
		BleManagerCallbacks.super.onBatteryValueReceived(device, value);
	}

	@Override
	public void onDeviceFound(final BluetoothDevice device, final String name) {
		// 세션 이름 리소스가 있으면 로그 세션 생성, 실패 시 로컬 로그 파일 사용
		final int logSessionNameResId = getLogSessionNameResId();
		// The default getLogSessionNameResId returns 0, so no session is created unless a subclass
		// overrides it.
		if (logSessionNameResId > 0) {
			logSession = Logger.newSession(getApplicationContext(), getString(logSessionNameResId), device.getAddress(), name);

			// The local file session is only a fallback: it is used when Logger.newSession gave
			// null and the subclass supplies a file URI.
			if (logSession == null && getLogFileUri() != null) {
				logSession = LocalLogSession.newSession(getApplicationContext(), getLogFileUri(), device.getAddress(), name);
			}
		}

		this.device = device;
		this.deviceName = name;

		Logger.d(logSession, "Creating service...");
		// The same Intent is used to start the service and to bind to it, so both target
		// getServiceClass.
		final Intent service = new Intent(this, getServiceClass());
		service.putExtra("no.nordicsemi.android.nrftoolbox.EXTRA_DEVICE_ADDRESS", device.getAddress());
		service.putExtra("no.nordicsemi.android.nrftoolbox.EXTRA_DEVICE_NAME", name);

		// The log URI extra is added only when a session exists.
		if (logSession != null)
			service.putExtra("no.nordicsemi.android.nrftoolbox.EXTRA_LOG_URI", logSession.getSessionUri());

		// The service is started before binding because flag 0 in bindService does not create it.
		// Started this way, it keeps running after the activity unbinds in onStop.
		startService(service);

		Logger.d(logSession, "Binding to the service...");
		Logger.w(logSession, "서비스 접속");
		bindService(service,serviceConnection,0);
	}

	@Override
	public void onScanFinished() {
	}

	/**
	 * 서비스 관련
	 * 서비스 접속 시 onServiceBound 호출
	 */
	public ServiceConnection serviceConnection = new ServiceConnection() {
		// Runs on the main thread once binding succeeds. It reads device, session and name from
		// the binder, so the fields match the running connection even after the activity is
		// recreated.
		@SuppressWarnings("unchecked")
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			// E is erased at runtime, so this cast is checked only against
			// BleService.BleServiceBinder.
			service = (E) binder;
			device = service.getBluetoothDevice();
			logSession = service.getLogSession();
			Logger.d(logSession, "Activity bound to the service");
			// deviceName is taken from the service only after onServiceBound returns, so inside
			// onServiceBound it still holds its earlier value.
			onServiceBound(service);
			Logger.d(logSession, "커넥터");
			deviceName = service.getDeviceName();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// The system calls this only when the connection is lost, not after unbindService, so
			// onStop does its own cleanup.
			Logger.d(logSession, "Activity disconnected from the service");
			getAppNameResId();
			service = null;
			deviceName = null;
			device = null;
			logSession = null;
			onServiceUnbound();
		}
	};

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// onCreate is final; subclasses customise it through initData, initViews and restoreState,
		// which are called in that order.
		super.onCreate(savedInstanceState);
		// ble 권한 확인(어플 미지원)
		if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
			Toast.makeText(this, R.string.no_ble, Toast.LENGTH_LONG).show();
			// finish() does not return from onCreate, so return here.
			finish();
			// finish() only schedules the close, so the early return keeps the rest of setup from
			// running.
			return;
		}

		// bt 확인
		final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// A device with no adapter gets no enable request.
		if (adapter != null && !adapter.isEnabled()) {
			// 블루투스 연결 요청
			startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE),2);
		}

		// Bundle is non-null only on recreation; "log_uri" is present only if a session existed
		// when state was saved.
		if (savedInstanceState != null) {
			final Uri logUri = savedInstanceState.getParcelable("log_uri");
			logSession = Logger.openSession(getApplicationContext(), logUri);
		}

		// initData runs before initViews so views can use the prepared data.
		initData(savedInstanceState);
		initViews(savedInstanceState);
		// findViewById finds the toolbar only if initViews has set a layout that contains
		// R.id.toolbar_actionbar.
		setSupportActionBar(findViewById(R.id.toolbar_actionbar));

		// restoreState runs after the views exist; it receives null on a first launch.
		restoreState(savedInstanceState);

		// and setup local broadcast receiver.
		final IntentFilter filter = new IntentFilter();
		filter.addAction("no.nordicsemi.android.nrftoolbox.BROADCAST_CONNECTION_STATE"); // connecting, connected, disconnecting, disconnected etc.
		filter.addAction("no.nordicsemi.android.nrftoolbox.BROADCAST_SERVICES_DISCOVERED"); // notify user about supported services
		filter.addAction("no.nordicsemi.android.nrftoolbox.DEVICE_READY"); // device is ready
		filter.addAction("no.nordicsemi.android.nrftoolbox.BROADCAST_BOND_STATE"); // bonding state e.g. no bond -> bonding -> bonded
		filter.addAction("no.nordicsemi.android.nrftoolbox.BROADCAST_ERROR"); // notify user about errors

		// Registered here and unregistered in onDestroy, so the receiver lives as long as the
		// activity.
		androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).registerReceiver(statusReceiver,filter);
	}

	/**
	 * Hook with no default behaviour, called last in onCreate.
	 */
	public void restoreState(Bundle savedInstanceState) {
	}

	/**
	 * Called by onConnectClicked before scanning when no service is bound.
	 */
	public abstract void prepareConnection();

	public final void startScan() {
	}

	/**
	 * 액티비티의 뷰를 초기화 한다. onCreate에서 호출 된다.
	 */
	public abstract void initViews(Bundle savedInstanceState);

	/**
	 * Hook with no default behaviour, called before initViews.
	 */
	public void initData(Bundle savedInstanceState){
	}

	@Override
	public void onStart() {
		super.onStart();

		final Intent intent = new Intent(this, getServiceClass());
		// With flag 0 the bind attaches only to a service that is already running, so reopening
		// the screen reconnects to an ongoing session without creating a new one.
		bindService(intent, serviceConnection, 0); // 플래그 0 - 새로 만들기 하지마세요
	}

	/**
	 * The class is used both in onDeviceFound and in onStart, so start and rebind reach the same
	 * service.
	 */
	public abstract Class<? extends BleService> getServiceClass();

	//어플 이름 리소스 아디
	public abstract int getAppNameResId();

	//세션용 식별자..
	public int getLogSessionNameResId() {
		// Returning 0 skips log session creation in onDeviceFound.
		return 0; // Override to enable logger
	}

	public Uri getLogFileUri() {
		// Null disables the local log file fallback in onDeviceFound.
		return null;
	}

	@Override
	public void onStop() {
		super.onStop();
		// If unbindService throws because nothing was bound, the statements after it are skipped,
		// so the fields stay as they are and onServiceUnbound is not called.
		try {
			final E bleService = service;
			if (bleService != null) {
				// 구성 변경 중인지 서비스에 알림
				final boolean isChangingConfiguration = isChangingConfigurations();

				// Tells the service whether this stop is part of a configuration change, such as
				// rotation.
				bleService.setActivityChangingConfiguration(isChangingConfiguration);
			}

			// 그리고 서비스에 대한 연결을 해제
			unbindService(serviceConnection);
			// Cleared here because unbindService does not trigger onServiceDisconnected.
			service = null;

			Logger.d(logSession, "Activity unbound from the service");
			onServiceUnbound();

			deviceName = null;
			device = null;
			logSession = null;
		} catch (IllegalArgumentException e) {
			// do nothing, we were not bound to the service
		}
	}

	//해제를 위하여
	public abstract void onServiceUnbound();

	// 홈 이외의 메뉴 항목 처리, 기본은 처리하지 않음
	public boolean onExtraMenuItemSelected(final int itemId) {
		// Returning false lets the platform continue its default handling for the item.
		return false;
	}

	/**
	 * 서비스가 연결되면 호출된다.
	 */
	public abstract void onServiceBound(E binder);

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		//공유 값
		outState.putString("device_name",deviceName);
		outState.putParcelable("device",device);
		if (logSession != null) {
			outState.putParcelable("log_uri", logSession.getSessionUri());
		}
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// This runs after onStart has requested the bind, so a later onServiceConnected can
		// overwrite these values with the service's own.
		deviceName = savedInstanceState.getString("device_name");
		device = savedInstanceState.getParcelable("device");

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.help, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		final int id = item.getItemId();
		// The toolbar home button behaves like the back button.
		if (id == android.R.id.home) {
			onBackPressed(); // Button back HOme
			return true;
		}

		// Any other item is delegated to subclasses, which return false by default.
		return onExtraMenuItemSelected(id);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// 받은 방송의 등록을 취소
		androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(statusReceiver);
	}

	/**
	 * Runs on the main thread for the actions registered in onCreate.
	 */
	public final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// While the device field is null, every broadcast is dropped, because equals(null) is
			// false.
			if (!isDeviceConenct(intent)){
				return;
			}

			BluetoothDevice device = intent.getParcelableExtra("no.nordicsemi.android.nrftoolbox.EXTRA_DEVICE");
			if (device == null ) {
				return;
			}

			int state = 0;
			String action = intent.getAction();
			// Connection state 1 updates deviceName from the broadcast and state 2 forwards to
			// onDeviceConnecting; 0, 3 and any other value are ignored.
			switch (action){
				case "no.nordicsemi.android.nrftoolbox.BROADCAST_CONNECTION_STATE":
					state = intent.getIntExtra("no.nordicsemi.android.nrftoolbox.EXTRA_CONNECTION_STATE", 0);
					switch (state) {
						case 1:
							deviceName = intent.getStringExtra("no.nordicsemi.android.nrftoolbox.EXTRA_DEVICE_NAME");
							break;
						case 0:
							break;
						case 2:
							onDeviceConnecting(device);
							break;
						case 3:
							break;
						default:
							// there should be no other actions
							break;
					}
					break;
				case "no.nordicsemi.android.nrftoolbox.BROADCAST_SERVICES_DISCOVERED":
					// Services are reported only when the primary flag is true, and the secondary
					// flag is passed on as optionalServicesFound. For example, primary true and
					// secondary false leads to onServicesDiscovered(device, false).
					final boolean primaryService = intent.getBooleanExtra("no.nordicsemi.android.nrftoolbox.EXTRA_SERVICE_PRIMARY", false);
					final boolean secondaryService = intent.getBooleanExtra("no.nordicsemi.android.nrftoolbox.EXTRA_SERVICE_SECONDARY", false);
					if (primaryService) {
						onServicesDiscovered(device, secondaryService);
					} else {
						// 주 서비스가 없으면 상태 메시지 표시
						runOnUiThread(new StatusMessageRunnable(BaseBleActivity.this,"asdasddasadsasd"));
					}
					break;
				case "no.nordicsemi.android.nrftoolbox.DEVICE_READY":
					break;
				case "no.nordicsemi.android.nrftoolbox.BROADCAST_BOND_STATE":
					// 본딩 상태는 읽기만 하고 따로 처리하지 않음
					state = intent.getIntExtra("no.nordicsemi.android.nrftoolbox.EXTRA_BOND_STATE", BluetoothDevice.BOND_NONE);
					break;
				case "no.nordicsemi.android.nrftoolbox.BROADCAST_ERROR":
					final String message = intent.getStringExtra("no.nordicsemi.android.nrftoolbox.EXTRA_ERROR_MESSAGE");
					// A missing code defaults to 0. A missing message is concatenated as "null",
					// so onError would show "null (0)".
					final int errorCode = intent.getIntExtra("no.nordicsemi.android.nrftoolbox.EXTRA_ERROR_CODE", 0);
					onError(device, message, errorCode);
					break;
			}
		}

		private boolean isDeviceConenct(Intent intent) {
			final BluetoothDevice bleDevice = intent.getParcelableExtra("no.nordicsemi.android.nrftoolbox.EXTRA_DEVICE");
			// BluetoothDevice.equals compares addresses, so a device parcelled in the broadcast
			// matches the stored one even though it is a different object.
			return  bleDevice != null && bleDevice.equals(device);
		}

	};
	/**
	 * Works as a connect/disconnect toggle when the adapter is on. An absent or disabled adapter
	 * leads to the same enable request, with request code 2, as in onCreate.
	 */
	public void onConnectClicked(final View view) {
		final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter != null && adapter.isEnabled()) {
			// 서비스가 없으면 연결 준비, 있으면 연결 해제
			if (service == null) {
				prepareConnection();
				final UUID uuid = getServiceUuid();
				startScan();

			} else {
				// device is the one copied from the binder in onServiceConnected.
				service.disconnect(device);
			}
		} else {
			// 블루투스 연결 요청
			startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE),2);

		}
	}

	/**
	 * Subclasses supply the service UUID that onConnectClicked reads before scanning.
	 */
	public abstract UUID getServiceUuid();

}
