/*
 * Fetches images from a URL and writes them under the external storage root, either by copying the
 * raw response bytes into a file or by decoding them into a Bitmap and re-encoding that as PNG.
 * saveImages and saveImagesRetrun open the URL stream first and return before touching the disk if
 * that fails; only then do they create the niaogebiji folder and copy the data in 1024-byte
 * chunks. saveImg and getPicture use an HttpURLConnection with a five-second connect timeout and
 * read the body only on HTTP 200. PicassoImg takes a Bitmap already in memory, writes it as PNG
 * and can store the written path through PrefUtils.
 */
package elvevel.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Download {

	/**
	 * Copies the bytes at imageViews unchanged into niaogebiji/ng_<timestamp>.png, so the .png
	 * name does not guarantee the real format. The name has one-second resolution, so two calls
	 * within the same second open the same file and the later write replaces the earlier one.
	 */
	public static void saveImages(String imageViews){
        URL url = null;
        InputStream is = null;//输入流
        BufferedInputStream bis = null;

        // A bad URL or failed connection is printed and ends the call before any folder or file is
        // created.
        try {
            url = new URL(imageViews);
            is = url.openStream();//得到网络返回的输入流
            bis = new BufferedInputStream(is);
        } catch (Exception e) {
            System.out.println(e.toString());
            return;
        }
        String path = Environment.getExternalStorageDirectory().getPath();
        String midr=path+"/niaogebiji";
        File fird = new File(midr);
        if(!fird.exists()){
            // mkdirs also creates any missing parent folders.
            fird.mkdirs();
        }
        // The pattern yields 14 digits, year first and down to the second, so names sort in time
        // order.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String systemTime = dateFormat.format(new Date());

        // 得到图片的二进制数据，以二进制封装我得到的图片
        //写入SD卡中
        String path3 = midr + "/" + "ng" + "_" + systemTime + ".png";
        BufferedOutputStream bos = null;
        File file=new File(path3);
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            byte[] b = new byte[1024];//缓冲区
            int len = 0;
            // read returns how many bytes it filled, up to 1024, or -1 at end of stream; writing
            // only the first len bytes keeps a short final chunk from being padded with stale
            // buffer data.
            while ((len = is.read(b)) != -1) {//读取输入流，存到字节数组中
                bos.write(b, 0, len);//写入文件
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                bos.flush();
                // Closing the BufferedInputStream also closes the stream it wraps.
                bis.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

	/**
	 * Works like saveImages, but img is appended straight after niaogebiji with no separator, so
	 * "/cache" gives .../niaogebiji/cache. Returns that folder path, not the file path, or null
	 * when the image could not be fetched or written.
	 */
	public static String saveImagesRetrun(String imageViews,String img) {

		URL url = null;
		InputStream is = null;
		BufferedInputStream bis = null;
		try {

			url = new URL(imageViews);
			is = url.openStream();
			bis = new BufferedInputStream(is);
		} catch (Exception e) {
			System.out.println(e.toString());
			return null;
		}
		// Folder is niaogebiji followed directly by img, as described above; it is created with
		// its parents if absent.
		String path = Environment.getExternalStorageDirectory().getPath();
		String midr = path + "/niaogebiji"+img;
		File fird = new File(midr);
		if (!fird.exists()) {
			fird.mkdirs();
		}
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		String systemTime = dateFormat.format(new Date());

		String path3 = midr
				+ "/"
				+ "ng"
				+ "_" + systemTime + ".png";
		BufferedOutputStream bos = null;
		File file = new File(path3);
		try {
			bos = new BufferedOutputStream(new FileOutputStream(file));
			byte[] b = new byte[1024];
			int len = 0;
			while ((len = is.read(b)) != -1) {
				bos.write(b, 0, len);
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Returning null here still runs the finally block first.
			return null;
		} finally {
			try {

				bos.flush();
				bis.close();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		return midr;

	}

	/**
	 * Downloads imgurl into pic.jpg at the external storage root, replacing any earlier pic.jpg;
	 * on a non-200 response no file is opened or created.
	 */
	private void getPicture(String imgurl) {
	        InputStream is = null;
	        FileOutputStream fos = null;
	        // 打开手机对应路径的文件夹，这里要注意，自己要给自己的app赋予读写sd卡的权限
	        try {
	            // 建立一个URL对象
	            URL url = new URL(imgurl);
	            // 打开url连接
	            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
	            // Only connecting is limited to five seconds; no read timeout is set here.
	            conn.setConnectTimeout(5 * 1000);
	            // 设置url请求方式
	            conn.setRequestMethod("GET");
	            // 发送请求
	            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
	                // 获取返回的数据
	                is = conn.getInputStream();
	                File file = new File(Environment.getExternalStorageDirectory(), "pic.jpg");
	                fos = new FileOutputStream(file);

	                byte[] buffer = new byte[1024];
	                int len = 0;
	                while ((len = is.read(buffer)) != -1) {
	                    fos.write(buffer, 0, len);
	                }

	                fos.flush();
	            }

	        } catch (Exception e) {
	            e.printStackTrace();
	        } finally {

	            // Each stream is closed only if it was opened, so a failure before the 200 check
	            // leaves both null and skips both closes.
	            try {
	                if (is != null) {
	                    is.close();
	                }
	                if (fos != null) {
	                    fos.close();
	                }
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	        }
	    }
	/**
	 * 保存图片
	 * 
	 * @param path
	 * @param filePath
	 * @return
	 */
	public static String saveImg(String path, String filePath) {
		// Decodes the image and writes it as PNG to external storage plus filePath, appended
		// without a separator. Returns that path, or null if the URL, the connection or the image
		// fails, in which case any existing file is left as it was.
		Bitmap bitmap = null;
		URL url;
		String midr = null;
		try {
			url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");

			int code = conn.getResponseCode();
			// Any other status leaves bitmap null, and so does a body BitmapFactory cannot decode;
			// both return null just below.
			if (code == HttpURLConnection.HTTP_OK) {// 访问成功

				InputStream inputStream = conn.getInputStream();
				bitmap = BitmapFactory.decodeStream(inputStream);

			}
			if (bitmap == null) {
				return null;
			}
			String path1 = Environment.getExternalStorageDirectory().getPath();
			// filePath is appended as is, so it needs a leading separator, e.g. "/a.png" gives
			// <storage>/a.png; no parent folder is created here.
			midr = path1 + filePath;
			File f = new File(midr);

			// 文件如果存在则删除
			if (f.exists()) {
				f.delete();
			}

			// 将图片压缩保存本地
			if (bitmap != null) {
				try {
					FileOutputStream out = new FileOutputStream(f);
					// 将bitmap压缩成文件压缩格式一组压缩格式：“.jpg .png”
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);// 100:代表质量
					out.flush();
					out.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// midr is set before the file is opened, so it is returned even when opening or
		// compressing the file throws and only prints.
		return midr;
	}
	/**
	 * Writes bitmap to niaogebiji followed directly by filePath and ".png", so "/a" gives
	 * niaogebiji/a.png. midr stays null unless the write, flush and close all complete.
	 */
	public static void PicassoImg(final Context context,Bitmap bitmap, final String filePath){

		String midr = null;
		try {


			String midrs= Environment.getExternalStorageDirectory().getPath()+"/niaogebiji";


			File fird = new File(midrs);
			if (!fird.exists()) {
				fird.mkdirs();
			}

			String filedir = midrs+ filePath+".png" ;
			File fileImg = new File(filedir);

			try {
				FileOutputStream out = new FileOutputStream(fileImg);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.flush();
				out.close();
				midr = filedir;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Only a filePath equal to "img_1" stores anything, under the key img_1; the stored value
		// is the written path, or null when writing failed.
		if (filePath.equals("img_1")){
			PrefUtils.putString("img_1",midr,context);
		}else if(filePath.equals("img_1")){
			PrefUtils.putString("img_1",midr,context);
		}
	}
}
