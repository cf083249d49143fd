/*
 * Hosts one WebView screen wired to the Website337801 chrome, page and download clients. onCreate
 * themes and styles the action bar and configures the WebView. It then loads the page named by the
 * NAVIGATION_PAGE intent extra, or else the state saved by onSaveInstanceState, or else a default
 * URL from a string resource. Lifecycle callbacks forward to LifecycleHooks and pause or resume
 * the WebView and cookie syncing along with the activity. The refresh menu item reloads the page,
 * and its action view doubles as a progress spinner through showProgress and hideProgress.
 */
package com.ZalraTec.BibLa;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Website337801 extends SherlockActivity {
        
    WebView webView;
    //this will determine which type of action bar to be rendered
    int actionBarStyle = -1;
    private int mProgress = -1;
    boolean fullscreenMode = false;
    boolean showProgressOnCreate = false;
    /**
     * Read only once, in onCreate, so it must be set before then; with the default false,
     * setGeolocationEnabled is never called and the WebView keeps its own default.
     */
    boolean geolocationEnabled = false;
    /**
     * A single switch for four settings in onCreate: built-in zoom controls, zoom support,
     * overview mode and wide viewport.
     */
    private boolean zoomEnabled = true;
    private static ThemeLoader themeLoader=new ThemeLoader();    
    /**
     * Null until onCreateOptionsMenu finds the refresh item, so showProgress and hideProgress do
     * nothing before the menu exists.
     */
    private MenuItem refreshItem;
    
    /**
     * Finds a public no-argument WebView method by name through reflection and calls it on
     * webView. A null webView, a missing or inaccessible method, or an exception thrown by the
     * call each end silently with nothing done.
     */
    private void invokeWebViewMethod(String methodName){
       if(webView!=null){
          try{
            Method m = WebView.class.getMethod(methodName);
            m.invoke(webView);
          } catch (NoSuchMethodException e){
          } catch (IllegalAccessException e){
          } catch (InvocationTargetException e){
          }
       } 
    }
    
    //Shows indeterminate progress in the action bar
    protected final void showProgress() {
        if (refreshItem != null) {
            refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
        }
    }
    
    //Hides the progress in the action bar
    protected final void hideProgress() {
        if (refreshItem != null) {
            refreshItem.setActionView(null);
        }
    }
    
    @Override
    public void onBackPressed() {
        LifecycleHooks.onBackPressed(this);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState);
        setContentView(R.layout.website337801);
        //derive the action bar style if none is set
        if(actionBarStyle==-1)
            actionBarStyle=ActionBarHelper.getActionBarStyle(this);
        //get the action bar to render, according to the style obtained above
        ActionBar ab=getSupportActionBar();
            if(ab!=null) {
               ActionBarHelper.applyTheme(ab,false,themeLoader.load(this,"classic"));
               ActionBarHelper.applyStyle(this,ab,actionBarStyle);
            }
            
       //set up cookie sync and look up the webview control
       CookieSyncManager.createInstance(this);
       webView=(WebView)findViewById(R.id.webView1); 
       
       webView.setWebChromeClient(new Website337801ChromeClient(this));

       if(geolocationEnabled)    
           webView.getSettings().setGeolocationEnabled(true);
       
       webView.setWebViewClient(new Website337801WebViewClient(this));
       
        //enable JS, light touch and database storage
       webView.getSettings().setJavaScriptEnabled(true);
       webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
       webView.getSettings().setLightTouchEnabled(true);
       webView.getSettings().setDatabaseEnabled(true);
       
       //set the database path
       webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
       
       //enable web storage
       webView.getSettings().setDomStorageEnabled(true);
       
        //enable plugins
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.ECLAIR_MR1)
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
                             
        //zoom, overview mode and wide viewport follow zoomEnabled
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);    
        webView.getSettings().setUseWideViewPort(zoomEnabled);
        
        //add support for downloads
        webView.setDownloadListener(new Website337801DownloadListener(this));
       
        //if the intent names a page, load that instead of default
        String page="";
        Intent intent=getIntent();
        if(intent!=null)
            page=intent.getStringExtra("com.ZalraTec.BibLa.NAVIGATION_PAGE");
        // A missing extra yields null and an empty one fails the equals test, so both fall through
        // to saved state or the default URL; a named page wins even over saved state.
        if(page!=null&&!page.equals("")){
           String strHomeLocation="file:///android_asset/Website337801"+page;
           webView.loadUrl(strHomeLocation);  
        }else{ 
           //restore the saved state if any
           if(savedInstanceState!=null)
               webView.restoreState(savedInstanceState);
           else
               webView.loadUrl(getString(R.string.Website337801_webview_content));
        }
        LifecycleHooks.setupLayout(this, (LinearLayout)findViewById(R.id.contentLayout),LayoutMode.NONE);
        
        AppSetup.setup(this);
    }
    
    @Override
    protected Dialog onCreateDialog(int id) {
        // Id 0 is built by DialogFactory; any other id goes to the default Activity handling,
        // which returns null for ids it does not know.
        Dialog dialog;
        switch(id) {
            case 0:
                dialog = DialogFactory.createDialog(this);
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    } 

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
             super.onPrepareDialog(id, dialog);
     
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {                 	
        //populate toolbar menu
        MenuInflater menuInflater=getSupportMenuInflater();
        menuInflater.inflate(R.menu.webview_options_menu, menu); 
        ActionBarHelper.inflateMenu(menuInflater, menu);
        // Kept so that showProgress and hideProgress can swap this item's action view later; it
        // stays null if neither inflated menu holds R.id.refresh.
        refreshItem=menu.findItem(R.id.refresh);
        if(showProgressOnCreate)
           showProgress();
        return super.onCreateOptionsMenu(menu);
        
   }
   
   @Override
   protected void onSaveInstanceState(Bundle outState) {
       // Stores the WebView history in the bundle that onCreate hands to restoreState when no page
       // extra is given.
       webView.saveState(outState);            
   }

   @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView history; only when there is no earlier page does
        // the key reach the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)&&(webView.canGoBack())) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
       boolean result=true;
       switch(item.getItemId()) {
         case R.id.refresh:
            if(webView!=null)
                webView.reload();
         break;
         default:
            // try to handle the item in the helper
            if (!ActionBarHelper.handleMenuItem(this, item)) {
                // if the item is not handled, let super do so
                result = super.onOptionsItemSelected(item);
            }
         break;
    }
        return result;
    }

   @Override
   protected void onResume() {
       super.onResume();
       invokeWebViewMethod("onResume");
       // Depends on CookieSyncManager.createInstance having run in onCreate, since getInstance
       // throws IllegalStateException when no instance exists.
       CookieSyncManager.getInstance().startSync();
       LifecycleHooks.onResume(this);
   }
   
   @Override
   protected void onPause() {
       // The hooks run before super.onPause, the reverse of onResume, and the WebView and cookie
       // syncing are paused only afterwards.
       LifecycleHooks.onPause(this);
       super.onPause();
       invokeWebViewMethod("onPause");
       CookieSyncManager.getInstance().stopSync();
   }
   
   @Override
   protected void onStop() {
       super.onStop();
       LifecycleHooks.onStop(this);
   }
   
   @Override
   protected void onDestroy() {
       LifecycleHooks.onDestroy(this);
       super.onDestroy();
   }
   
   @Override
   protected void onStart(){
       super.onStart();
       LifecycleHooks.onStart(this);
       // Uses the style resolved in onCreate, which runs before onStart, so the -1 sentinel is
       // gone unless getActionBarStyle itself returned -1.
       ActionBarHelper.updateStyle(getSupportActionBar(), actionBarStyle);
   }
}
