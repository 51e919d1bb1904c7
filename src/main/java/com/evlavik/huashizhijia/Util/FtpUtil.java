/*
 * Uploads local files into a named directory on an FTP server and deletes remote files, each call
 * opening its own FTPClient with the host, port and credentials from AppApplication. ftpupload
 * logs in, switches to binary passive transfer, creates and enters the directory, then stores each
 * file under a random-prefixed name. It returns the names that were stored, or null when login
 * fails or an IOException occurs. deleteFile reports the server's answer to a single delete. Both
 * methods close their connection through quit in a finally block.
 */
package com.evlavik.huashizhijia.Util;

import com.evlavik.huashizhijia.app.AppApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

public class FtpUtil {
	
	public static List<String> ftpupload(List<File> files,String dialog) {  
		List<String> liststring = new ArrayList<String>();  
		FTPClient f=new FTPClient();
	      FTPClient ftpClient = f;  
	      FileInputStream fis = null;  
	      try {  
	         ftpClient.connect(AppApplication.FTPURL,AppApplication.FTPPORT);  
	          
	         boolean loginResult = ftpClient.login(AppApplication.FTPNAME, AppApplication.FTPPWD); 
	       
	         int returnCode = ftpClient.getReplyCode();  
	         // Both the login result and the reply code must indicate success before anything is
	         // sent.
	         if (loginResult && FTPReply.isPositiveCompletion(returnCode)) {// 如果登录成功  
	            ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);// 设置传输文件的类型[二进制文件]  
	            ftpClient.setControlEncoding("GBK");
	            ftpClient.setBufferSize(1024); 
	            ftpClient.enterLocalPassiveMode(); 
	            // The result of makeDirectory is not checked, so an already existing directory
	            // does not stop the upload.
	            ftpClient.makeDirectory(dialog);
	            ftpClient.changeWorkingDirectory(dialog);
	           for (int i = 0; i < files.size(); i++) {
				
	            // fis stays set only between opening and closing a file, so the finally block can
	            // close a stream left open by an exception.
	            fis = new FileInputStream(files.get(i));  
	            String imageUUID = UUID.randomUUID().toString();  
	            // A random UUID string (36 characters) is prefixed with no separator, so a.jpg is
	            // stored as that UUID directly followed by a.jpg, keeping repeated uploads of the
	            // same name apart.
	            String remoteFileName = imageUUID + files.get(i).getName();
	            boolean stored = ftpClient.storeFile(remoteFileName, fis);  
	            fis.close();
	            fis = null;
	            // Files whose store fails are left out, so the returned list can be shorter than
	            // files.
	            if (stored) {
	               liststring.add(remoteFileName);
	            }
	         }
	         } else {
	            // 登录失败时返回null
	            liststring = null;
	         }
	      } catch (IOException e) { 
	    	  liststring=null;
	          
	         // This return still runs the finally block first, so the client is disconnected
	         // before null is returned.
	         return liststring;
	      }finally { 
	    	  
	    	  if(fis!=null){
				try {
					fis.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
	         quit(ftpClient);
	      }  
	      return liststring;  
	   } 
	   public static boolean deleteFile(String filename) {
	       boolean flag = true; // 方法执行后的结果
	       FTPClient ftpClient = new FTPClient();
	       try {
	           ftpClient.connect(AppApplication.FTPURL,AppApplication.FTPPORT);
	           // The login result is not checked; flag depends only on the server's reply to the
	           // delete.
	           ftpClient.login(AppApplication.FTPNAME, AppApplication.FTPPWD);
	           // 执行删除操作
	           flag = ftpClient.deleteFile(filename);
	           if (flag) {
	               System.out.println("删除文件成功！");
	           } else {
	               System.out.println("删除文件失败！");
	           }
	       } catch (IOException ioe) {
	           // An IOException from connect, login or delete makes the method return false.
	           flag = false;
	           ioe.printStackTrace();
	       } finally {
	           quit(ftpClient);
	       }
	       return flag;
	   }

	   /** Logs out and disconnects a client that is connected; a failure of either is only printed. */
	   private static void quit(FTPClient ftpClient) {
	       if (ftpClient.isConnected()) {
	           try {
	               ftpClient.logout();
	           } catch (IOException e) {
	               e.printStackTrace();
	           }
	           try {
	               ftpClient.disconnect();
	           } catch (IOException e) {
	               e.printStackTrace();
	           }
	       }
	   }
}
