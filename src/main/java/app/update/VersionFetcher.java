/*
 * Background task that downloads the store details page and returns the text next to a "Current
 * Version" label. A new task returns null when the page fails to load or has no such label.
 */
package app.update;

import android.os.AsyncTask;

import java.io.IOException;

import org.jsoup.Connection;
import org.jsoup.helper.HttpConnection;
import org.jsoup.nodes.Element;

public class VersionFetcher extends AsyncTask<String, String, String> {

	public String latestVersion;
	
	@Override
	public String doInBackground(String... params) {
		
		try {
			Connection connection = new HttpConnection();
			// The page address can be overridden through the store.details.url system property;
			// the timeout is 30000 milliseconds.
			connection.url(System.getProperty("store.details.url", "https://play.google.com/store/apps/details?id=com.mimelix.onetanimalgames&hl=en"));
			Element document = connection.timeout(30000)
					.userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
					.referrer("http://www.google.com")
					.get();
			if (document!= null) {
			    for (Element ele : document.getElementsContainingOwnText("Current Version")) {
			    	if(ele.siblingElements() != null) {
				        // Each sibling overwrites latestVersion, so the last sibling of the last
				        // matching element wins.
				        for(Element versionElement : ele.siblingElements()){
				        	latestVersion = versionElement.text();
				        }
			        }
			    }
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return (latestVersion);
		
	}
	

}
