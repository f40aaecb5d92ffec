/*
 * Sends HTTP POST requests to one fixed URL and returns the reply body as a string. uploadFile
 * sends a file as a multipart part and invoke sends a string as a UTF-8 form field, both under the
 * name requestKey. Both pass the response to parseHttpResponse. Caught exceptions and replies
 * other than 200 return null and store a description in errMsg, which callers read through
 * getErrMsg after a null result.
 */
package com.zalvanix.buyerapp.helper;

import com.blueware.agent.android.instrumentation.HttpInstrumentation;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * 通过http协议交换数据的辅助类
 */
public class HttpHelper {
	private String serverURL;			//服务器端URL
	private String requestKey;			//请求key值
	/**
	 * Only failures assign this and nothing resets it, so after a successful call it can still
	 * hold an older message; a non-null return, not an empty errMsg, marks success.
	 */
	private String errMsg = "";			//执行错误时产生的错误信息

	
	/**
	 * 用指定的service URL初始化实例
	 * @param serverURL
	 * @param requestKey
	 */
	public HttpHelper(String serverURL, String requestKey){
		this.serverURL = serverURL;
		this.requestKey = requestKey;
	}
	
	public String getErrMsg(){
		return errMsg;
	}
	
	
	/**
	 * 上传文件并获取返回值
	 * @param fileName
	 * @return
	 */
	public String uploadFile(String fileName){
		// Stays null unless parseHttpResponse produces a body.
		String  ret = null;
		
		HttpPost httpRequest = new HttpPost(serverURL);
		MultipartEntity me = new MultipartEntity();
        File file = new File(fileName);
        // The file is sent as one multipart part whose field name is requestKey.
        me.addPart(requestKey, new FileBody(file));
        httpRequest.setEntity(me);
		
		try{
			// A new client is built for each call, so no connection or cookie state carries over
			// between calls.
			DefaultHttpClient httpClient = new DefaultHttpClient();
			// HttpInstrumentation.execute runs the request on the given client.
			HttpResponse httpResponse = HttpInstrumentation.execute(httpClient, httpRequest);
			//获得http响应
			ret = parseHttpResponse(httpResponse);
		}catch (ClientProtocolException e) {
        	errMsg = "catch ClientProtocolException: " + e.getMessage();
        } catch (IOException e) {
        	errMsg = "catch IOException: " + e.getMessage();
        }
		return ret;
	}
	
	/**
	 * 用已初始化的serverURL,使用POST协议，调用服务端提供的服务
	 * @param parameter 服务端接口所需参数
	 * @return 服务端根据所带参数返回的结果
	 */
	public String invoke(String parameter){
		String  ret = null;
		
		HttpPost httpRequest = new HttpPost(serverURL);

		//设置所要传输的参数（转换为http协议的键值对请求格式）
		List<NameValuePair> valuepair = new ArrayList<NameValuePair>();
		// The whole parameter string goes into a single form field named requestKey.
		valuepair.add(new BasicNameValuePair(requestKey, parameter));
		try {
			// Encoding the form as UTF-8 is the step that can throw UnsupportedEncodingException.
			httpRequest.setEntity(new UrlEncodedFormEntity(valuepair, "utf-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpResponse httpResponse = HttpInstrumentation.execute(httpClient, httpRequest);
			//获得http响应
			ret = parseHttpResponse(httpResponse);
		} catch (UnsupportedEncodingException e) {
        	errMsg = "catch UnsupportedEncodingException: " + e.getMessage();
        } catch (ClientProtocolException e) {
        	errMsg = "catch ClientProtocolException: " + e.getMessage();
        } catch (IOException e) {
        	errMsg = "catch IOException: " + e.getMessage();
        }
		return ret;
	}
	
	//解析http响应
	private String parseHttpResponse(HttpResponse httpResponse){
		String  ret = null;
		// A null response yields null without touching errMsg.
		if(httpResponse == null)
			return null;
		
		//返回码为200即成功
		if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK){        
        	try {
				StringBuilder builder = new StringBuilder();
				// InputStreamReader is given no charset, so the body is decoded with the platform
				// default.
				BufferedReader buffer = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));	
				// readLine drops line terminators and the loop adds none back, so a body "a\nb"
				// comes back as "ab".
				for (String s = buffer.readLine(); s != null; s = buffer.readLine()){
					builder.append(s);
				}
				ret = builder.toString();
	        } catch (IllegalStateException e) {
	        	errMsg = "catch IllegalStateException: " + e.getMessage();
	        } catch (IOException e) {
	        	errMsg = "catch IOException: " + e.getMessage();
	        }
        }else{
        	// For example, a 404 reply leaves ret null and sets errMsg to "HTTP code:404".
        	errMsg = "HTTP code:" + httpResponse.getStatusLine().getStatusCode();
        }
		return ret;
	}
}
