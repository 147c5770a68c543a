/*
 * Fragment for posting a comment to Twitter, with a text box and a send button. The box is
 * prefilled from AppState.twitterText, which is then reset. A click passes the current text to
 * TwitterUpdateStatusTask, which posts it off the UI thread using the OAuth token and secret
 * stored in AppState.preference. On success the task shows a toast and pops the fragment back
 * stack; otherwise it shows an error toast and the screen stays open. onResume sets the shared
 * header title and a back button that also pops the back stack.
 */
package com.norvadex.transito.twitter;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.norvadex.transito.AppState;
import com.norvadex.transito.R;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.auth.AccessToken;

public class TwitterComment extends Fragment
{
	View	main_view;
	String	Call;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		main_view = inflater.inflate(R.layout.twitter_comment, container, false);
		
		EditText tb_comment = (EditText) main_view.findViewById(R.id.tb_comment);

		// The text is consumed once: it is cleared after use so a later opening does not show it
		// again.
		if(AppState.twitterText != null)
		{	
			tb_comment.setText(AppState.twitterText);
			AppState.twitterText = "";
		}
		
		Button btn_comment = (Button) main_view.findViewById(R.id.btn_comment);
		btn_comment.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// The text is read at click time, so edits made after the view was created are
				// sent.
				EditText tb_comment = (EditText) main_view.findViewById(R.id.tb_comment);
	            new TwitterUpdateStatusTask().execute(tb_comment.getText().toString());
				
			}
		});
		
		return main_view;
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		AppState.setHeaderTitle("Twitter");
		// The header's back control gets the home icon and returns to the previous fragment.
		AppState.setBackButton(R.drawable.home,new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				AppState.fr_manager.popBackStack();
				
			}
		});
	}
	
	 class TwitterUpdateStatusTask extends AsyncTask<String, String, Boolean>
	    {

	        @Override
	        protected Boolean doInBackground(String... args)
	        {
	            try
	            {
	                // Both tokens are read on every post; if either is missing or empty no network
	                // call is made and the task returns false, the same result as a failed post.
	                String access_token = AppState.preference.GetString(ConstantValues.PREFERENCE_TWITTER_OAUTH_TOKEN);
	                String access_token_secret = AppState.preference.GetString(ConstantValues.PREFERENCE_TWITTER_OAUTH_TOKEN_SECRET);
	                if (access_token != null && access_token.length() > 0 && access_token_secret != null && access_token_secret.length() > 0)
	                {
	                	
	                    AccessToken accessToken = new AccessToken(access_token, access_token_secret);
	                    Twitter twitter = TwitterUtil.getInstance().getTwitterFactory().getInstance(accessToken);
	                    
	                    // The posted status is the typed text, a space, then the fb_app_url string
	                    // resource.
	                    twitter.updateStatus(args[0] + " " + getString(R.string.fb_app_url));

	                    return true;
	                }
	            }
	            catch (TwitterException e)
	            {
	                e.printStackTrace();

	            }
	            return false;
	        }

	        /**
	         * Runs on the UI thread after doInBackground, so it can show a toast and change
	         * fragments.
	         */
	        @Override
	        protected void onPostExecute(Boolean result){
	        	
	        	if(result)
	        	{
	        		  Toast.makeText(getActivity().getApplicationContext(), getString(R.string.Comentario_enviado), Toast.LENGTH_SHORT).show();
	        		AppState.fr_manager.popBackStack();
	        	}
	        	else
	        	{	
	        		Toast.makeText(getActivity().getApplicationContext(), getString(R.string.Error_enviado_comentario), Toast.LENGTH_SHORT).show();
	           		
	            }
	        }

	    }
}
