/*
 * Uploads one local file to a URL as a multipart/form-data POST on an AsyncTask, and reports
 * progress and server replies back to B4A code as events. Initialize stores the BA context and a
 * lowercased event prefix. doFileUpload then starts a FileUpload task that streams a metadata
 * part, the file part and a closing boundary. The task raises "_statusupload" and "_statusvisible"
 * events as bytes go out and "_sendfile" for each non-empty response line or on error. The open
 * connection is shared in a field, so UploadKill can disconnect whatever upload is running.
 */
package com.jaldavik.uploadfilephp;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

@BA.Author("Example Author")
@BA.Version(1.00f)
@BA.ShortName("UploadFilePhp")
public class UploadFilePhp {
	
	public String Abaut(){
		String Abaut = "Copyright \ufffd 2014 by Example Author";
		return Abaut;
	}
	/**
	 * Static, so one switch turns logging on or off for every instance at once.
	 */
	public static boolean  B4A_log = false;// zum Debuggen
	
	private String _eventName = null;
    private BA contextName;
    private HttpURLConnection connection = null;
	
	/**
	 * Must run before doFileUpload or UploadKill, since both read contextName and _eventName. With
	 * a prefix of "Up", events come out as "up_sendfile", "up_statusupload" and
	 * "up_statusvisible". A null eventName throws here.
	 */
	public void Initialize(BA ba, String eventName) {
		if(B4A_log)BA.Log("B4A log: Initialize UploadFile library");
        _eventName = eventName.toLowerCase(BA.cul);
        contextName = ba;
    }
	private void SetB4progressBar(ProgressBar B4aProgressBar,int i) {
		if (B4aProgressBar != null) {
			B4aProgressBar.setVisibility(View.VISIBLE);
			B4aProgressBar.setProgress(i);	
		}
	}
	/**
	 * A null label is skipped; otherwise it is shown with text such as "45 %".
	 */
	private void SetB4progressLabel(TextView B4aProgressLabel, int i) {
		if (B4aProgressLabel != null) {
			B4aProgressLabel.setVisibility(View.VISIBLE);
			B4aProgressLabel.setText(String.valueOf(i) + " %");
		}
	}
	/**
	 * Both widgets are made visible at 0 on the calling thread before the task starts, and the
	 * network work then runs off the UI thread.
	 */
	public void doFileUpload(final BA ba,final ProgressBar Progress_Bar,final TextView Label,String legpath,String murl) {
		SetB4progressBar(Progress_Bar, 0);
		SetB4progressLabel(Label, 0);
        File file = new File(legpath);
        FileUpload fdp = new FileUpload(Progress_Bar, Label, file, murl);
        fdp.execute();
    }
	
	class FileUpload extends AsyncTask<Void, Integer, Void> {
        private String url;
        private File file;
        private ProgressBar Progress_Bar;
        private TextView Label;

        public FileUpload(ProgressBar B4aProgressBar,TextView B4aProgressLabel,File f, String url2) {
            url = url2;
            file = f;
            Progress_Bar = B4aProgressBar;
            Label = B4aProgressLabel;
        }

        protected void onPreExecute() {}

        @Override
        protected Void doInBackground(Void... params) {
        	// This is a static setting: it changes the redirect default for every
        	// HttpURLConnection created afterwards in the process, not only this one.
        	HttpURLConnection.setFollowRedirects(false);
        	final String crlf = "\r\n";
        	final String twoHyphens = "--";
        	final String boundary =  "---------------------------boundary";
        	final String attachmentFileName = file.getName();
        	final String message = "";
        	
        	   try {
                    URL url2 = new URL(url);
                    // The connection is kept in a field so UploadKill can disconnect it; execute()
                    // runs the uploads one at a time, so it is this upload's until it ends.
                    connection = (HttpURLConnection) url2.openConnection();
                    connection.setRequestMethod("POST");
                    
                	// The closing boundary is built before anything is sent because its length is
                	// counted into the declared sizes.
                	final String endMessage = crlf + twoHyphens + boundary+ twoHyphens + crlf;
                	
					 connection.setRequestProperty("Content-Type","multipart/form-data; boundary=" + boundary);
                    connection.setDoOutput(true);
                    
                    String FormDataPart = "";
                    
                    // The metadata part always carries the empty message as its value.
                    String metadataPart = twoHyphens + boundary + crlf
                            + "Content-Disposition: form-data; name=\"metadata\"" + crlf
                            + crlf
                            + message+ crlf;

                    String fileHeader1 = twoHyphens + boundary + crlf
                            + "Content-Disposition: form-data; name=\"uploaded_file\"; filename=\""
                            + attachmentFileName + "\"" + crlf
                            + "Content-Type: application/octet-stream"  + crlf
                            + "Content-Transfer-Encoding: binary" + crlf;

                    // The file part's own length header counts the file plus the closing boundary,
                    // which is 8 characters longer than the boundary. For a 1000-byte file, that
                    // is 1000 plus the boundary length plus 8.
                    long fileLength = file.length() + endMessage.length();
                    String fileLengthHeader = "Content-length: " + fileLength + crlf;
                    String fileHeader2 = fileHeader1 + fileLengthHeader + crlf;
                    String stringData = metadataPart + fileHeader2+ FormDataPart;
                    // The headers go out as UTF-8, so the file name keeps every character.
                    byte[] stringBytes = stringData.getBytes("UTF-8");
                    // The total must equal the bytes actually written below, because fixed-length
                    // streaming mode rejects a body that is shorter or longer than declared.
                    long requestLength = stringBytes.length + fileLength;
                    
                    connection.setRequestProperty("Content-length", "" + requestLength);
                    connection.setFixedLengthStreamingMode((int) requestLength);
                    connection.connect();
                    
                    DataOutputStream out = new DataOutputStream(connection.getOutputStream());
                    out.write(stringBytes);
                    out.flush();

                    int progress = 0;
                    int bytesRead = 0;
                    byte buf[] = new byte[1024];
                    BufferedInputStream bufInput = new BufferedInputStream(new FileInputStream(file));
                    try {
                    // Progress is a percentage of the file size. For a 2500-byte file, reads of
                    // 1024, 1024 and 452 bytes publish 40, 81 and 100. An empty file ends the loop
                    // at once, so nothing is published.
                    while ((bytesRead = bufInput.read(buf)) != -1) {
                        // write output
                        out.write(buf, 0, bytesRead);
                        out.flush();
                        progress += bytesRead; // Here progress is total uploded bytes

                            publishProgress((int) (((float) progress / file.length()) * 100));
                    }
                    } finally {
                    bufInput.close();
                    }
                    // Write closing boundary and close stream
                    out.writeBytes(endMessage);
                    out.flush();
                    out.close();

                    // Get server response
                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(connection.getInputStream()));
                    StringBuilder builder = new StringBuilder();
                    String line = "";
                    // Each non-empty response line raises its own "_sendfile" event, so a reply of
                    // several lines gives several events. Blank lines raise nothing.
                    while ((line = reader.readLine()) != null) {
                        builder.append(line);
                        if(line.length()==0)
                        {
                        }
                        else
                        {
                        	if(B4A_log)BA.Log(line);
                           contextName.raiseEventFromUI(this, _eventName+"_sendfile", line);
                       }
                    }

                } catch (Exception e) {
                	if(B4A_log)BA.Log("B4A log: Exception!");
                	contextName.raiseEventFromUI(this, _eventName+"_sendfile","Error!");
                        contextName.raiseEventFromUI(this, _eventName+"_statusvisible", false,"");
                } finally {
                    // The finally block runs after success and failure alike. Clearing the field
                    // makes a later UploadKill fall into its swallowed exception, and after an
                    // error "_statusvisible" false is raised twice.
                    if (connection != null) connection.disconnect(); 
                    connection = null;
                    contextName.raiseEventFromUI(this, _eventName+"_statusvisible", false,"");
                    if(B4A_log)BA.Log("B4A log: Disconnect!");
                } 
                return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
        	if (Progress_Bar != null) {	SetB4progressBar(Progress_Bar, progress[0]);}
        	if (Label != null) {SetB4progressLabel(Label, progress[0]);}

            final String pr  = String.valueOf(progress[0]);
            contextName.raiseEvent(this, _eventName+"_statusupload", pr);
            contextName.raiseEventFromUI(this, _eventName+"_statusvisible", true,pr);
        }

        /**
         * after sending
         * @param result
         */
        protected void onPostExecute(Void result) {
			// Runs on the UI thread once doInBackground returns, whether the upload succeeded or
			// failed.
			if (B4A_log)BA.Log("B4A log: End Upload");
            if (Progress_Bar != null) {Progress_Bar.setVisibility(View.INVISIBLE);}
            if (Label != null) {Label.setVisibility(View.INVISIBLE);}
            contextName.raiseEventFromUI(this, _eventName+"_statusvisible", false,"");
        }
		
		public void onCancel(DialogInterface dialog) {
            // After cancel(true), AsyncTask skips onPostExecute, so this method hides the widgets
            // and raises "_statusvisible" false itself.
            cancel(true);
            if (B4A_log)BA.Log("cancel");
            if (Progress_Bar != null) {Progress_Bar.setVisibility(View.INVISIBLE);}
            if (Label != null) {Label.setVisibility(View.INVISIBLE);}
            contextName.raiseEventFromUI(this, _eventName+"_statusvisible", false,"");
        }
	}
	/**
	 * Throws nothing; when no upload is running, connection is null and the exception is swallowed,
	 * so no events are raised.
	 */
	public void UploadKill(BA ba) {
		try {
			if (B4A_log)BA.Log("B4A log: UploadKill");
            connection.disconnect(); 
	        contextName.raiseEvent(this, _eventName+"_sendfile", "Upload Canceled");
	        contextName.raiseEventFromUI(this, _eventName+"_statusvisible", false,"");
		}catch (Exception e) {}
	}
}
