/*
 * Static helpers that copy, move and delete files and directory trees by plain stream copying.
 * copyDir walks a tree recursively and calls copyFile for each file. moveFile copies a tree with
 * copyDir and deletes the source with deleteFile only after the copy reports success. Failures
 * come back as false rather than as exceptions.
 */
package com.jalviria.vacronviewer.util;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileOperator 
{
	//複制整個目錄
	public static boolean copyDir(String srcPath, String dstPath)
	{
		File srcDir = new File(srcPath);
		
		if(!srcDir.exists())
		{
		  return false;
		}
		else
		{
			// A missing source or a plain file returns false, so copyDir and moveFile handle only
			// directories.
			if(srcDir.isDirectory()) 
			{ 
				File[] files=srcDir.listFiles();
				File tempDstDir = new File(dstPath); 
				
				if(!tempDstDir.exists())
				{
					tempDstDir.mkdirs();        	
				}
				
				// Results are ANDed, so one failed entry makes the whole copy false while the
				// remaining entries are still copied.
				boolean copied = true;
				for(int i=0;i<files.length;i++)
				{
					if(files[i].isDirectory())
					{  
						copied &= copyDir(files[i].getPath()+"/", dstPath+"/"+files[i].getName()+"/");
					}
					else
					{
						// The target is dstPath followed directly by the name, so dstPath needs a
						// trailing slash, as the recursive call above supplies.
						copied &= copyFile(files[i].getPath(), dstPath+files[i].getName());
					}  
				}
				copyFileToDir(srcPath,dstPath);		
				if(!copied)
				{
					return false;
				}
			}
			else
			{
			  return false;
			}
		}
		return true;
	}
	//複製檔案
	public static boolean copyFile(String srcPath, String dstPath)
	{
		InputStream inputStream = null;
		OutputStream outputStream = null;
		try 
		{ 
			inputStream = new FileInputStream(srcPath);
			outputStream = new FileOutputStream(dstPath);
			byte byteAry[] = new byte[1024];
			int len;
			
			while( (len = inputStream.read(byteAry)) > 0 )
			{
				outputStream.write(byteAry,0,len);
			}
			
			// Closing here, before returning true, lets an error on close come back as false; the
			// closes in finally matter only on the exception path.
			inputStream.close();
			outputStream.close();
			return true;
		}
		catch(Exception e)
		{
			return false;
		}
		finally
		{
			closeQuietly(inputStream);
			closeQuietly(outputStream);
		}
	}
	//復制檔案到目錄
	public static boolean copyFileToDir( String srcPath, String dstDirPath )
	{
		String dstPath = null;
		File tempDstDir = new File(dstDirPath);
		File tempFileName = new File(srcPath);
		
		if(!tempDstDir.exists())
		{
		    // mkdir creates only the last level, so a destination whose parent is missing fails
		    // when the stream opens and returns false.
		    tempDstDir.mkdir();
		}
		
		dstPath = dstDirPath + "/" + tempFileName.getName();
		
		InputStream inputStream = null;
		OutputStream outputStream = null;
		try 
		{ 
		  inputStream = new FileInputStream(srcPath);
		  outputStream = new FileOutputStream(dstPath);
		  byte byteAry[] = new byte[1024];
		  int len;
		
		  while( (len = inputStream.read(byteAry)) > 0 )
		  {
		    outputStream.write(byteAry,0,len);
		  }
		  
		  inputStream.close();
		  outputStream.close();
		  return true;
		}
		catch(Exception e)
		{
		  return false;
		}
		finally
		{
		  closeQuietly(inputStream);
		  closeQuietly(outputStream);
		}
	}
	//移動檔案
	public static boolean moveFile(String srcPath, String dstPath)
	{
		if(copyDir(srcPath, dstPath))
		{
			deleteFile(new File(srcPath));
			return true;
		}
		return false;
	}
	//刪除檔案或目錄
	public static void deleteFile(File file)
	{
		// Children are deleted first because File.delete fails on a non-empty directory.
		if (file.isDirectory()) 
		{
			File[] files = file.listFiles();
			for (File f : files) 
			{
				deleteFile(f);
			}
		} 
		else 
		{
			file.delete();
		}
		file.delete();
	}

	private static void closeQuietly(Closeable closeable)
	{
		if(closeable != null)
		{
			try
			{
				closeable.close();
			}
			catch(IOException e)
			{
			}
		}
	}
}
