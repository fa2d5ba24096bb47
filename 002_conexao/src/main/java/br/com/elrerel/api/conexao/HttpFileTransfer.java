/*
 * Sends HTTP requests and moves files over HTTP(S) with HttpURLConnection, keeping state on the
 * instance between calls. Each public operation builds its URL with mountUrlParams and opens a
 * connection. It then applies timeouts, Basic authentication and the stored cookie through
 * configureConnection, and records responseCode and responseMessage for the caller to read
 * afterwards. Cookies received through Set-Cookie are stored by extractCookie and sent on the next
 * request, so one instance carries a session across calls. sendRequest returns the body text,
 * downloadFile streams into a temporary file that is then renamed over the target, and uploadFile
 * streams a file in chunked mode, with optional listeners told of progress.
 */
package br.com.elrerel.api.conexao;

import br.com.elrerel.api.core.util.StringUtil;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * For upload and download files through HTTP or HTTPS protocol. When the
 * connection require authentication responder the <i>user</i> variable is
 * necessary prepare with user name and <i>password </i>variable with password
 * of this user
 *
 */
public class HttpFileTransfer {
	
	/**
	 * Receives download progress: totalBytes is the server's Content-Length and read is the
	 * running count of bytes written so far.
	 */
	public interface OnDownloadProgressListener {
		public void onProgress(int totalBytes, int read, String descricao);
	}
	
	/**
	 * Receives upload progress: totalBytes is the source file length cast to int and read is the
	 * count of bytes sent so far.
	 */
	public interface OnUploadProgressListener {
		public void onProgress(int totalBytes, int read, String descricao);
	}
	
	/**
	 * Marker at the start of a 200 response body that carries an application error instead of
	 * data; sendRequest checks for it and getContentErroAmigavel builds it.
	 */
	private static final String INICIO_CONTENT_ERRO_RESPONSE = "INICIOCONTENTERRORESPONSEAMIGAVEL127";
	private static final String SEPARADOR_ERRO_AMIGAVEL = ";";
	
	/**
	 * Chunk size in bytes for file reads and writes, and also the upper bound for the text buffer
	 * in capturarResponse.
	 */
	private int bufferSize = 8 * 1024;
	/**
	 * Connect and read timeouts in milliseconds, as URLConnection expects; each defaults to 30 000
	 * ms.
	 */
	private int timeOut = 30 * 1000;
	private int readTimeOut = 30 * 1000;
	private String requestMethod = "POST";
	/**
	 * An empty user means no Authorization header is sent; the password is used only when user is
	 * non-empty.
	 */
	private String user = "";
	private String password = "";
	/**
	 * Session cookie taken from the last Set-Cookie seen; it is sent only when both parts are
	 * non-null.
	 */
	private String cookieName = null;
	private String cookieValue = null;
	/**
	 * Outcome of the most recent call; configureConnection resets it to empty text and 0 at the
	 * start of each request.
	 */
	private String responseMessage = "";
	private int responseCode = 0;
	/**
	 * Body text of the last upload response, as returned by capturarResponse.
	 */
	private String responseUpload = null;
	private OnDownloadProgressListener downloadProgressListener;
	private OnUploadProgressListener uploadProgressListener;
	
	public int getBufferSize() {
		return bufferSize;
	}
	
	/**
	 * Builds the body that sendRequest turns into an error: for ("Falha", 404) it gives the
	 * marker, then ";404;Falha", which the receiver reads as responseCode 404 and responseMessage
	 * "Falha".
	 */
	public static String getContentErroAmigavel(String msgErro, int codigoDoErro) {
		return INICIO_CONTENT_ERRO_RESPONSE + SEPARADOR_ERRO_AMIGAVEL + codigoDoErro
				+ SEPARADOR_ERRO_AMIGAVEL + msgErro;
	}
	
	public void setBufferSize(int bufferSize) {
		this.bufferSize = bufferSize;
	}
	
	public int getTimeOut() {
		return timeOut;
	}
	
	public void setTimeOut(int timeOut) {
		this.timeOut = timeOut;
	}
	
	public int getReadTimeOut() {
		return readTimeOut;
	}
	
	public void setReadTimeOut(int readTimeOut) {
		this.readTimeOut = readTimeOut;
	}
	
	public String getRequestMethod() {
		return requestMethod;
	}
	
	public void setRequestMethod(String requestMethod) {
		this.requestMethod = requestMethod;
	}
	
	public String getUser() {
		return user;
	}
	
	public void setUser(String user) {
		this.user = user;
	}
	
	public String getPassword() {
		return password;
	}
	
	public void setPassword(String password) {
		this.password = password;
	}

	private void notifyDownloadProgress(int maxValue, int value, String message) {
		if (downloadProgressListener != null)
			downloadProgressListener.onProgress(maxValue, value, message);
	}
	
	private void notifyUploadProgress(int maxValue, int value, String message) {
		if (uploadProgressListener != null)
			uploadProgressListener.onProgress(maxValue, value, message);
	}

	public void setDownloadProgressListener(OnDownloadProgressListener downloadProgressListener) {
		this.downloadProgressListener = downloadProgressListener;
	}


	public void setUploadProgressListener(OnUploadProgressListener uploadProgressListener) {
		this.uploadProgressListener = uploadProgressListener;
	}
	
	/**
	 * Must run before the connection's streams are opened, since timeouts and request properties
	 * are fixed once it connects; it also clears the previous call's response code and message.
	 */
	private void configureConnection(URLConnection connection) {
		responseCode = 0;
		responseMessage = "";

		connection.setConnectTimeout(timeOut);
		connection.setReadTimeout(readTimeOut);
		connection.setRequestProperty("Connection", "Keep-Alive");

		if (user.length() > 0) {
			String authenticate = user + ":" + password;
			// Basic scheme: for user u and password p the header carries Base64 of "u:p", with the
			// bytes taken in the platform default charset.
			connection.setRequestProperty("Authorization", "Basic " + Base64.encodeBytes(authenticate.getBytes()));
		}
		
		if (cookieName != null && cookieValue != null) {
			connection.setRequestProperty("Cookie", cookieName + "=" + cookieValue);
		}
	}
	
	/**
	 * Index 0 is the status line, whose key is null, so the scan starts at 1 and stops at the
	 * first missing header. Each Set-Cookie overwrites the stored pair, so only the last one is
	 * kept, cut at the first ';' ("sid=abc; Path=/" stores sid and abc).
	 */
	private void extractCookie(HttpURLConnection connection) {
		String headerName = null;
		
		for (int i = 1; (headerName = connection.getHeaderFieldKey(i)) != null; i++) {
			if (headerName.equalsIgnoreCase("Set-Cookie")) {
				String cookie = connection.getHeaderField(i);
				cookie = cookie.split(";")[0];
				cookieName = cookie.substring(0, cookie.indexOf("="));
				cookieValue = cookie.substring(cookie.indexOf("=") + 1, cookie.length());
			}
		}
	}
	
	/**
	 * Sends content, if not null, as the request body. It returns the decoded text of a 200
	 * response, and null for any other status, an empty body or a marked error body.
	 */
	public String sendRequest(String urlBaseSpec, String [] urlParams, String content) throws Exception {
		String response = null;
		DataOutputStream dos = null;
		HttpURLConnection con = null;
		
		try {
			String params = mountUrlParams(urlParams);
			String urlSpec = urlBaseSpec + params;
			URL url = new URL(urlSpec);
			con = (HttpURLConnection)url.openConnection();
			
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setUseCaches(false);
			con.setRequestMethod(requestMethod);
			
			configureConnection(con);

			// With null content no output stream is opened, so the request goes out without a
			// body.
			if (content != null) {
				dos = new DataOutputStream(con.getOutputStream());
				try { 
					dos.write(content.getBytes());
				} finally {
					dos.close();
				}
			}
			
			// Reading the status completes the request; the body is read only for 200.
			responseCode = con.getResponseCode();
			responseMessage = con.getResponseMessage();
			
			if (responseCode == HttpURLConnection.HTTP_OK) {
				response = capturarResponse(con);
				if(response != null) {
					if(response.startsWith(INICIO_CONTENT_ERRO_RESPONSE)) {
						// Limit 3 keeps any ';' inside the message: marker;500;a;b gives code 500
						// and message "a;b". A non-numeric code makes parseInt throw, which lands
						// in the catch below.
						String[] strings = response.split(SEPARADOR_ERRO_AMIGAVEL, 3);
						if(strings != null && strings.length == 3) {
							responseCode = Integer.parseInt(strings[1]);
							responseMessage = strings[2];
							response = null;
						}
					}
				}
			}
			
			// Runs after the response so that the next call on this instance sends the cookie just
			// received.
			extractCookie(con);

			return response;
		} catch (Exception ex) {
			// A failure before any status was read, such as a connect error or a timeout, is
			// reported as 503, so getResponseCode is non-zero; the exception is still rethrown.
			if (responseCode == 0) {
				responseCode = HttpURLConnection.HTTP_UNAVAILABLE;
			}
			throw ex;
		}
	}
	
	/**
	 * Reads the whole stream as text in the platform default charset, URL-decodes it as UTF-8 and
	 * trims it. It returns null when StringUtil.isValida rejects the text, and it closes the
	 * stream in every case.
	 */
	public String capturarResponse(HttpURLConnection con) throws IOException {
		InputStream stream = null;

		try {
			stream = con.getInputStream();
			int tamConteudo = con.getContentLength();
			StringBuilder response = new StringBuilder();
			// The buffer takes the content length when it is known and not above bufferSize,
			// otherwise bufferSize: Content-Length 500 gives 500 chars, while -1 or 20 000 give
			// 8192 by default.
			int tamanhoBuffer = tamConteudo > bufferSize || tamConteudo <= 0 ? bufferSize : tamConteudo;
			char[] buffer = new char[tamanhoBuffer];//Tamanho do buffer de leitura
			InputStreamReader leitor = new InputStreamReader(stream);
			int i;
			// O metodo read(char[]) retorna quantos foram lidos,
			// ou seja,é utilizado para verificar se foi o final 
			for (i = leitor.read(buffer);
					i >= 0;
					i = leitor.read(buffer)) {
				response.append(buffer, 0, i);
			}
			String result = response.toString();
			if(StringUtil.isValida(result)) {
				System.out.println("Proximo lido "  + result.length() + " tamanhoTotal " + tamConteudo + " leu tudo " + (tamConteudo == result.length()));
				// URLDecoder turns '+' into a space and %XX sequences into characters, and throws
				// on a malformed % sequence.
				return URLDecoder.decode(response.toString(), "UTF-8").trim();
			}
			return null;
		} finally {
			try {
				if (stream != null) {
					stream.close();	
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}	
		}
	}
	
	/**
	 * Returns true only when the body was fully saved to destFilePath. Any failure is caught, its
	 * message goes into responseMessage, and false is returned.
	 */
	public boolean downloadFile(
			String urlBaseSpec,
			String[] urlParams,
			String destFilePath,
			String progressMessage) {
		boolean errorDownloading = false;
		DataInputStream dataIn = null;
		HttpURLConnection con = null;

		try {
			File destFile = new File(destFilePath);
			String params = mountUrlParams(urlParams);
			String urlSpec = urlBaseSpec + params;
			URL url = new URL(urlSpec);
			con = (HttpURLConnection)url.openConnection();

			con.setDoInput(true);
			con.setDoOutput(true);
			con.setUseCaches(true);
			con.setRequestMethod(requestMethod);

			configureConnection(con);
			
			// HttpURLConnection throws from getInputStream for statuses of 400 and above, so those
			// cases go straight to the outer catch.
			dataIn = new DataInputStream(con.getInputStream());
			extractCookie(con);
			
			responseCode = con.getResponseCode();
			responseMessage = con.getResponseMessage();
			
			if (responseCode != HttpURLConnection.HTTP_OK) {
				throw new SocketException();
			}
			
			System.out.println("OK");
			
			int fileLength = con.getContentLength();
			// A missing or zero Content-Length fails the download, because the progress total and
			// the final size check depend on it.
			if(fileLength <= 0) {
				throw new FileNotFoundException();
			}
			
			BufferedOutputStream buffOut = null;
			boolean errorReading = false;
			// The temporary file sits beside the target, so an existing destination is replaced
			// only after a complete read, and the rename stays within one directory.
			File tempFile = File.createTempFile("tmp_", destFile.getName(), destFile.getParentFile());			
			
			try {
				buffOut = new BufferedOutputStream(new FileOutputStream(tempFile));
				int bytesReceived = 0;
				byte[] buffer = new byte[bufferSize];
				for (int i = dataIn.read(buffer); i >= 0; i = dataIn.read(buffer)) {
					buffOut.write(buffer, 0, i);
					
					bytesReceived += i;
					notifyDownloadProgress(fileLength, bytesReceived, progressMessage);
				}
			} catch (Exception ex) {
				errorReading = true;
				throw ex;
			} finally {
				if (buffOut != null) {
					buffOut.flush();
					buffOut.close();
				}

				// On a read error the partial temp file is removed and any old destination is
				// kept; otherwise the old file is deleted and the temp file is renamed into place.
				if (errorReading && tempFile != null) {
					tempFile.delete();
				} else {
					if (destFile.exists()) {
						destFile.delete();
					}
					if (!tempFile.renameTo(destFile)) {
						throw new IOException("Cannot copy a file to destination directory");
					}
				}
			}
			
			// Catches a short transfer: with Content-Length 1000 and 900 bytes saved, the call
			// returns false even though the file was already renamed.
			if(destFile.exists() && destFile.length() != fileLength) {
				throw new IOException("The total of bytes does not match");
			}
		}catch(Exception e) {
			errorDownloading = true;
			responseMessage = e.getMessage();
			e.printStackTrace();
		}finally{
			try {
				if(con != null)
					con.disconnect();
				if(dataIn != null)
					dataIn.close();
			} catch(Exception e) {}
		}
		return !errorDownloading;
	}
	

	/**
	 * Streams sourceFilePath as the request body and returns true only for status 200, keeping the
	 * response text for getResponseUpload. A missing source returns false before any connection is
	 * made; other failures are printed and give false.
	 */
	public boolean uploadFile(String urlBaseSpec,  String[] urlParams, String sourceFilePath, String progressMessage) {
		HttpURLConnection con = null;
		FileInputStream fileIn = null;
		DataOutputStream dataOut = null;
		
		try {
			File sourceFile = new File(sourceFilePath);
			if(!sourceFile.exists())
				return false;
				
			String params = mountUrlParams(urlParams);
			String urlSpec = urlBaseSpec + params;
			URL url = new URL(urlSpec);
			con = (HttpURLConnection)url.openConnection();
	
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setUseCaches(false);
			
			con.setRequestMethod(requestMethod);
	
			configureConnection(con);
	
			try {
				fileIn = new FileInputStream(sourceFile);
				int fileLength = (int)sourceFile.length();
				
				// 0 selects the default chunk size, so the body is streamed without holding the
				// whole file to compute a Content-Length.
				con.setChunkedStreamingMode(0);
				
				dataOut = new DataOutputStream(con.getOutputStream());
				byte[] buffer = new byte[bufferSize];
				int bytesSent = 0;
				for (int i = fileIn.read(buffer); i >= 0; i = fileIn.read(buffer)) {
					dataOut.write(buffer, 0, i);
					// Flushing after each buffer sends the chunk at once, so the progress count
					// follows the bytes handed to the connection.
					dataOut.flush();
					bytesSent += i;
					notifyUploadProgress(fileLength, bytesSent, progressMessage);
				}
			} catch (Exception ex) {
				throw ex;
			} finally {
				if (dataOut != null) {
					dataOut.flush();
					dataOut.close();
				}
	
				if (fileIn != null) {
					fileIn.close();
				}
			}
	
	
			extractCookie(con);
	
			// The body must be fully written and its stream closed before the status is read.
			responseCode = con.getResponseCode();
			responseMessage = con.getResponseMessage();
			
			responseUpload = capturarResponse(con);
			
			return responseCode == HttpURLConnection.HTTP_OK;
		} catch (Exception e) {
			System.out.println("Error: " + e.toString());
			return false;
		} finally {
			try {
				con.disconnect();
				if(fileIn != null) 
					fileIn.close();
			} catch (Exception ex) {
			} 
		}
	}
	
	/**
	 * Builds a query string in which each entry's value after the first '=' is URL-encoded as
	 * UTF-8 and the name is kept: {"a=1 2", "b=x"} gives "?a=1+2&b=x". An empty or null array
	 * gives "", and an entry without '=' is encoded whole.
	 */
	public String mountUrlParams(String [] urlParams) {
		String par = "";
		
		try {
			for (String param : urlParams) {
				int pos = param.indexOf("=");
				String pair = param.substring(0, pos + 1) + URLEncoder.encode(param.substring(pos + 1), "UTF-8");
				par += ((par.length() > 0) ? "&" : "") + pair;
			}
			par = ((par.length() > 0) ? "?" : "") + par;
		} catch(Exception e) {}
		
		return par;
	}
	
	public int getResponseCode() {
		return responseCode;
	}
	
	public String getResponseMessage() {
		return responseMessage;
	}
	
	public String getResponseUpload() {
		return responseUpload;
	}
}
