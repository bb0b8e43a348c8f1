package com.player.bayos;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.core.content.FileProvider;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;

public class PlayerActivity extends Activity {

	public static String current_context = "login";
	public String config_server = "https://iptv-portal.example/app/";

	public String current_category_type = "";

	public String last_category_json_result = "";
	public String last_playlist_live_result = "";
	public String last_category_id = "";

	public String m3u_content = "";
	public ArrayList<HomeMenuModel>[] home_menu_model = null;
	public ArrayList<CategoryModel> array_category_model = null;

	public boolean is_timeshift = false;

	public int index_request = 0;

	public int first_category_item_to_select = 2;

	public int home_menu_line_number = 0;
	public int clicked_home_menu_line_number = 0;

	private AlertDialog updateDialog = null;
	private volatile boolean updateDownloadInProgress = false;
	private File pending_update_apk = null;

	// Guards against reloading more than once per second
	public boolean protect_loading_categories = true;
	public boolean protect_loading_playlist = true;

	private void download_update_apk(String url_apk, Handler mainHandler, ProgressBar progressBar, TextView tvPercent, TextView tvMessage)
	{
		File apkFile = null;
		HttpURLConnection connection = null;
		try {
			File updateDir = new File(getCacheDir(), "update_apks");
			if (!updateDir.exists() && !updateDir.mkdirs()) {
				throw new Exception("Impossible de cr\u00e9er le dossier de mise \u00e0 jour");
			}
			apkFile = new File(updateDir, "update.apk");
			if (apkFile.exists()) apkFile.delete();

			URL url = new URL(url_apk);
			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("GET");
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(600000);
			connection.setInstanceFollowRedirects(true);
			connection.setRequestProperty("Accept", "application/vnd.android.package-archive,*/*");
			connection.connect();

			int responseCode = connection.getResponseCode();
			if (responseCode != 200) {
				throw new Exception("Erreur HTTP " + responseCode);
			}
			int fileLength = connection.getContentLength();

			try {
				try (InputStream input = connection.getInputStream();
					 FileOutputStream output = new FileOutputStream(apkFile)) {
					byte[] buffer = new byte[8192];
					long total = 0L;
					int lastPercent = -1;
					int bytesRead;
					while ((bytesRead = input.read(buffer)) != -1) {
						output.write(buffer, 0, bytesRead);
						total += bytesRead;
						if (fileLength > 0) {
							int percent = (int) (100L * total / fileLength);
							if (percent != lastPercent) {
								lastPercent = percent;
								mainHandler.post(() -> {
									progressBar.setProgress(percent);
									tvPercent.setText(percent + " %");
								});
							}
						}
					}
					output.flush();
				}
			} finally {
				connection.disconnect();
			}

			if (apkFile.length() == 0L) {
				throw new Exception("Fichier APK vide");
			}
			PackageInfo archiveInfo = getPackageManager().getPackageArchiveInfo(apkFile.getPath(), 0);
			if (archiveInfo == null || !getPackageName().equals(archiveInfo.packageName)) {
				throw new Exception("Fichier APK invalide");
			}
			File downloaded = apkFile;
			mainHandler.post(() -> {
				updateDownloadInProgress = false;
				if (updateDialog != null && updateDialog.isShowing()) updateDialog.dismiss();
				updateDialog = null;
				install_update_apk(downloaded);
			});
		} catch (Exception e) {
			if (apkFile != null && apkFile.exists()) apkFile.delete();
			if (connection != null) connection.disconnect();
			mainHandler.post(() -> {
				updateDownloadInProgress = false;
				if (updateDialog != null && updateDialog.isShowing()) updateDialog.dismiss();
				updateDialog = null;
				show_update_error(e.getMessage());
			});
		}
	}

	private void install_update_apk(File apkFile)
	{
		try {
			// Unknown-sources permission is needed first; installation resumes once it is granted
			if (Build.VERSION.SDK_INT >= 26 && !getPackageManager().canRequestPackageInstalls()) {
				pending_update_apk = apkFile;
				show_enable_install_permission_dialog();
				return;
			}
			Uri apkUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apkFile);
			Intent installIntent = new Intent(Intent.ACTION_VIEW);
			installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
			installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			grantUriToAllInstallers(apkUri, installIntent);

			List<ResolveInfo> handlers = getPackageManager().queryIntentActivities(installIntent, 0);
			if (handlers != null && !handlers.isEmpty()) {
				try {
					startActivity(installIntent);
				} catch (Exception e) {
					installWithPackageInstaller(apkFile);
				}
			} else {
				installWithPackageInstaller(apkFile);
			}
		} catch (Exception e) {
			show_update_error("Impossible de lancer l'installateur : " + e.getMessage());
		}
	}

	private void grantUriToAllInstallers(Uri apkUri, Intent installIntent)
	{
		try {
			List<ResolveInfo> handlers = getPackageManager().queryIntentActivities(installIntent, 0);
			if (handlers == null) return;
			for (ResolveInfo info : handlers) {
				if (info.activityInfo == null) continue;
				String pkg = info.activityInfo.packageName;
				try {
					grantUriPermission(pkg, apkUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
				} catch (Exception e) {}
			}
		} catch (Exception e) {}
	}

	private void installWithPackageInstaller(File apkFile)
	{
		try {
			PackageInstaller packageInstaller = getPackageManager().getPackageInstaller();
			PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
			params.setAppPackageName(getPackageName());
			int sessionId = packageInstaller.createSession(params);
			PackageInstaller.Session session = packageInstaller.openSession(sessionId);

			try (InputStream in = new FileInputStream(apkFile);
				 OutputStream out = session.openWrite("bayos_update", 0L, apkFile.length())) {
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
				session.fsync(out);
			}

			Intent callbackIntent = new Intent(this, UpdateResultReceiver.class);
			int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(this, sessionId, callbackIntent, flags);
			session.commit(pendingIntent.getIntentSender());
			session.close();
		} catch (Exception e) {
			show_update_error("Installation impossible sur cet appareil : " + e.getMessage());
		}
	}

	private void show_enable_install_permission_dialog()
	{
		if (isFinishing()) return;
		new AlertDialog.Builder(this)
				.setTitle("Permission requise")
				.setMessage("Pour installer la mise \u00e0 jour, autorisez BAYOS \u00e0 installer des applications inconnues.\n\nApr\u00e8s activation, revenez \u00e0 l'application : l'installation se lancera automatiquement.")
				.setPositiveButton("Ouvrir les param\u00e8tres", (d, w) -> {
					try {
						Intent intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES");
						intent.setData(Uri.parse("package:" + getPackageName()));
						startActivity(intent);
					} catch (Exception e) {}
				})
				.setNegativeButton("Annuler", (d, w) -> {
					if (pending_update_apk != null && pending_update_apk.exists()) pending_update_apk.delete();
					pending_update_apk = null;
				})
				.setCancelable(false)
				.show();
	}

	private void show_update_error(String message)
	{
		if (isFinishing()) return;
		new AlertDialog.Builder(this)
				.setTitle("\u00c9chec de la mise \u00e0 jour")
				.setMessage(message != null ? message : "Une erreur est survenue.")
				.setPositiveButton("OK", null)
				.setCancelable(true)
				.show();
	}

	public void load_categories(String Search,boolean load_playlist)
	{
		if(!protect_loading_categories) return;
		protect_loading_categories = false;
		new android.os.Handler().postDelayed(new Runnable() {
			@Override public void run() { protect_loading_categories = true; }
		}, 1000);

		is_timeshift = false;

		if(!m3u_content.isEmpty()) {
			list_categories(explorer_m3u_playlist_categories(m3u_content,current_category_type),Search);
			list_categories_player(explorer_m3u_playlist_categories(m3u_content,current_category_type),Search);
			
			try{
				select_category_item(first_category_item_to_select,true);
				load_live_playlist(array_category_model.get(first_category_item_to_select).getCategory(),first_category_item_to_select,array_category_model.get(first_category_item_to_select).getTitle());
			}catch (Exception e){}

			hide_loader();
			return;
		}

		String url = "";
		try{
			if(home_menu_model != null && home_menu_model[home_menu_line_number].get(clicked_home_menu_line_number).m3u_plus.length()>3)
			{
				url = home_menu_model[home_menu_line_number].get(clicked_home_menu_line_number).m3u_plus;
			}else if(current_category_type.toLowerCase().contains("timeshift")){
				current_category_type = "live";
				is_timeshift = true;
				url = config_server+"timeshift_categories.php" + get_user_in_arg();
			}else if(current_category_type.contains("movies")){
				current_category_type = "movies";
				url = get_api_url_action() + "&action=get_vod_categories";
			}else if(current_category_type.contains("series")){
				current_category_type = "series";
				url = get_api_url_action() + "&action=get_series_categories";
			}else{
				current_category_type = "live";
				url = get_api_url_action() + "&action=get_live_categories";
			}
		}catch(Exception ex){
			hide_loader();
			return;
		}

		show_loader();

		index_request++;
		int index_local = index_request;
		String finalUrl = url;
		String finalSearch = Search;
		boolean finalLoadPlaylist = load_playlist;
		new Thread(() -> {
			String contents = url_get_contents(finalUrl);
			runOnUiThread(() -> {
				try{
					hide_loader();
					if(index_local!=index_request) return;
					if(contents==null) return;
					last_category_json_result = contents;
				}catch (Exception e){return;}

				try{
					list_categories(contents,finalSearch);
				}catch (Exception e){}
				try{
					list_categories_player(contents,finalSearch);
				}catch (Exception e){}

				if(!finalLoadPlaylist) return;

				try{
					if(array_category_model == null) return;
					if(array_category_model.size()>first_category_item_to_select){
						select_category_item(first_category_item_to_select,true);
						load_live_playlist(array_category_model.get(first_category_item_to_select).getCategory(),first_category_item_to_select,array_category_model.get(first_category_item_to_select).getTitle());
					}
				}catch (Exception e){}
			});
		}, "BAYOS-Categories").start();
	}



	public void load_live_playlist(String id_category,int position,String title)
	{
		if(!protect_loading_playlist) return;
		protect_loading_playlist = false;
		new android.os.Handler().postDelayed(new Runnable() {
			@Override public void run() { protect_loading_playlist = true; }
		}, 1000);

		last_category_id = id_category;

		try
		{
			TextView LivePlaylistTitle = (TextView) findViewById(R.id.playlist_live_title);
			LivePlaylistTitle.setText(utf8(title));
		}catch(Exception ex){}

		if(!m3u_content.isEmpty())
		{
			try {
				last_playlist_live_result = explorer_m3u_playlist_streams(m3u_content,array_category_model.get(position).getTitle(),current_category_type);
				parseJsonData_live_playlist(last_playlist_live_result,"");
				if(are_same(current_context,"playlist_player") || are_same(current_context,"categories_player")) {
					select_playlist_player_item(0);
				}else{
					select_playlist_item(0);
				}

				hide_loader();
			} catch (Exception e) {}
			return;
		}


		if(id_category=="-1")
		{
			try {
				last_playlist_live_result = get_favorite(current_category_type);
				parseJsonData_live_playlist(last_playlist_live_result,"");
				if(are_same(current_context,"playlist_player") || are_same(current_context,"categories_player")) {
					select_playlist_player_item(0);
				}else{
					select_playlist_item(0);
				}

				hide_loader();
			} catch (Exception e) {}
			return;
		}
		if(id_category=="-2")
		{
			try {
				last_playlist_live_result = get_history(current_category_type);
				parseJsonData_live_playlist(last_playlist_live_result,"");
				if(are_same(current_context,"playlist_player") || are_same(current_context,"categories_player")) {
					select_playlist_player_item(0);
				}else{
					select_playlist_item(0);
				}

				hide_loader();
			} catch (Exception e) {}
			return;
		}

		String url = "";
		try{
			url = get_api_url_action() + "&action=get_live_streams&category_id="+id_category;
			if(is_timeshift){url = config_server+"timeshift_streams.php" + get_user_in_arg() + "&category_id="+id_category;}
			if(id_category=="-3"){url = config_server+"recent_added.php" + get_user_in_arg() + "&category_id="+id_category+"&type=live";}
			if(id_category=="-4"){url = get_api_url_action() + "&action=get_live_streams";}
			if(current_category_type.contains("movies")) {
				url = get_api_url_action() + "&action=get_vod_streams&category_id="+id_category;
				if(id_category=="-3"){url = config_server+"recent_added.php" + get_user_in_arg() + "&category_id="+id_category+"&type=vod";}
				if(id_category=="-4"){url = get_api_url_action() + "&action=get_vod_streams";}
			}
			if(current_category_type.contains("series")) {
				url = get_api_url_action() + "&action=get_series&category_id="+id_category;
				if(id_category=="-3"){url = config_server+"recent_added.php" + get_user_in_arg() + "&category_id="+id_category+"&type=series";}
				if(id_category=="-4"){url = get_api_url_action() + "&action=get_series";}
			}
			if (home_menu_model != null
					&& home_menu_line_number >= 0
					&& home_menu_line_number < home_menu_model.length
					&& home_menu_model[home_menu_line_number] != null
					&& clicked_home_menu_line_number >= 0
					&& clicked_home_menu_line_number < home_menu_model[home_menu_line_number].size())
			{
				HomeMenuModel m = home_menu_model[home_menu_line_number].get(clicked_home_menu_line_number);
				if(m != null && m.m3u_plus != null && m.m3u_plus.length()>1)
				{
					explorer_m3u_playlist_streams(m.m3u_plus,id_category,current_category_type);
				}
			}
		}catch(Exception ex){
			hide_loader();
			return;
		}

		index_request++;
		int index_local = index_request;
		String finalUrl = url;
		show_loader();
		hide_view("gridview_playlist_live");
		new Thread(() -> {
			String contents = url_get_contents(finalUrl);
			runOnUiThread(() -> {
				hide_loader();
				show_view("gridview_playlist_live");
				if(index_local!=index_request) return;
				if(contents==null) return;

				try {
					last_playlist_live_result = contents;
					parseJsonData_live_playlist(contents,"");
					if(are_same(current_context,"playlist_player") || are_same(current_context,"categories_player")) {
						select_playlist_player_item(0);
					}else{
						select_playlist_item(0);
					}
				} catch (Exception e) {}
			});
		}, "BAYOS-Playlist").start();
	}

	public boolean has_js_function(WebView webview, String function) {
		if (webview == null || function == null || function.trim().isEmpty()) return false;
		CountDownLatch latch = new CountDownLatch(1);
		final boolean[] exists = {false};

		boolean posted = webview.post(() -> {
			try {
				if (!webview.getSettings().getJavaScriptEnabled()) { latch.countDown(); return; }
				if (webview.getProgress() < 100) { latch.countDown(); return; }
				if (webview.getUrl() == null) { latch.countDown(); return; }
				String js = "typeof window[" + JSONObject.quote(function) + "] === 'function'";
				webview.evaluateJavascript(js, value -> {
					exists[0] = "true".equals(value);
					latch.countDown();
				});
			} catch (Exception e) {
				latch.countDown();
			}
		});
		if (!posted) return false;
		try {
			return latch.await(1500, TimeUnit.MILLISECONDS) && exists[0];
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return false;
		}
	}

}
