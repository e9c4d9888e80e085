/*
 * Activity reporting used, free and total space for internal storage, the primary external storage
 * and a secondary card found under /mnt. Each store gets a bar image filled to its used fraction.
 * onCreate binds the views and then runs the three update steps in order. The phone figures must
 * be read first because the external check compares against phoneTotal, and each step leaves
 * fractions and presence flags in fields that startBarAnimations reads last. Bars are filled on
 * background tasks that post each redraw back through a main-thread Handler.
 */
package com.pro.appal.suols.smarttools.memory;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.pro.appal.suols.smarttools.R;

import java.io.File;
import java.text.DecimalFormat;

public class Memory_act extends AppCompatActivity {
	private TextView phoneAvailablePercent;
	private TextView phoneUsedPercent;
	private LinearLayout phoneLayout;
	private LinearLayout externalLayout;
	private boolean sdPresent;
	private ImageView phoneImage;
	private ImageView sdImage;
	private double phoneUsedFraction;
	private TextView phoneUsedValue;
	private TextView phoneAvailableValue;
	private TextView phoneTotalText;
	private TextView sdTitle;
	private TextView sdUsedValue;
	private TextView sdAvailableValue;
	private TextView sdUsedPercent;
	private TextView sdAvailablePercent;
	private TextView sdTotalText;
	private TextView phoneTitle;
	private TextView sdTitleSecondary;
	private ImageView sdLogo;
	private ImageView sdLogoSecondary;
	private TextView sdUsedValueSecondary;
	private TextView sdAvailableValueSecondary;
	private TextView sdUsedPercentSecondary;
	private TextView sdAvailablePercentSecondary;
	private TextView sdTotalSecondary;
	private long phoneTotal;
	private long phoneAvailable;
	private long phoneUsed;
	private double sdUsedFraction;
	private long sdUsed;
	private long sdTotal;
	private long sdAvailable;
	private long secondaryAvailable;
	private long secondaryUsed;
	private long secondaryTotal;
	private double secondaryUsedFraction;
	private boolean hasSecondary;
	private ImageView sdSecondaryImage;
	/**
	 * Created in onCreate before any bar task starts, and used to run image updates on the main
	 * thread.
	 */
	private Handler handler;
	/**
	 * Picks the largest 1024-based unit whose value exceeds 1 and shows two decimals. 1536 gives
	 * "1.50 KB", while exactly 1024 is not above 1 KB and gives "1024.00 Bytes". Zero or negative
	 * input falls through to Bytes.
	 */
	public static String formatBytes(long bytes) {
        double k = bytes / 1024.0;
        double m = ((bytes / 1024.0) / 1024.0);
        double g = (((bytes / 1024.0) / 1024.0) / 1024.0);
        double t = ((((bytes / 1024.0) / 1024.0) / 1024.0) / 1024.0);
 
        DecimalFormat dec = new DecimalFormat("0.00");
 
        if ( t>1 ) {
            return dec.format(t).concat(" TB");
        } 
		else if ( g>1 ) {
            return dec.format(g).concat(" GB");
        }
		else if ( m>1 ) {
            return dec.format(m).concat(" MB");
        }
		else if ( k>1 ) {
            return dec.format(k).concat(" KB");
        }
		else {
            return dec.format(bytes).concat(" Bytes");
        }
    }
	  private void bindViews() {
		  	sdLogo = (ImageView) this.findViewById(R.id.imageViewSDCardLogo);
		  	sdLogoSecondary = (ImageView) this.findViewById(R.id.imageViewSDCardLogoSecondary);
		  	phoneLayout = (LinearLayout) this.findViewById(R.id.llphoneMedia);
		  	externalLayout = (LinearLayout) this.findViewById(R.id.llExternalStorage);
		  	phoneImage = (ImageView)this.findViewById(R.id.imageViewPhoneMemory);
			sdImage = (ImageView)this.findViewById(R.id.imageViewSDCard);
			sdSecondaryImage =(ImageView)this.findViewById(R.id.imageViewSDCardSecondary);
			phoneTitle = (TextView)this.findViewById(R.id.textViewPhoneMemoryTitle);
			phoneUsedValue = (TextView)this.findViewById(R.id.textViewPhoneMemoryUsedInvalue);
			phoneAvailableValue = (TextView)this.findViewById(R.id.textViewPhoneMemoryAvailableInvalue);
			phoneUsedPercent = (TextView)this.findViewById(R.id.textViewPhoneMemoryUsedInPercentage);
			phoneAvailablePercent = (TextView)this.findViewById(R.id.textViewPhoneMemoryAvailableInPercentage);
			phoneTotalText = (TextView)this.findViewById(R.id.textViewPhoneMemoryTotal);
			sdTitle = (TextView)this.findViewById(R.id.textViewSDCardTitle);
			sdUsedValue = (TextView)this.findViewById(R.id.textViewSDCardUsedInValue);
			sdAvailableValue = (TextView)this.findViewById(R.id.textViewSDCardAvailableInValue);
			sdUsedPercent = (TextView)this.findViewById(R.id.textViewSDCardUsedInPercentage);
			sdAvailablePercent = (TextView)this.findViewById(R.id.textViewSDCardAvailableInPercentage);
			sdTotalText = (TextView)this.findViewById(R.id.textViewSDCardTotal);
			sdTitleSecondary = (TextView)this.findViewById(R.id.textViewSDCardTitleSecondary);
			sdUsedValueSecondary = (TextView)this.findViewById(R.id.textViewSDCardUsedInValueSecondary);
			sdAvailableValueSecondary = (TextView)this.findViewById(R.id.textViewSDCardAvailableInValueSecondary);
			sdUsedPercentSecondary = (TextView)this.findViewById(R.id.textViewSDCardUsedInPercentageSecondary);
			sdAvailablePercentSecondary = (TextView)this.findViewById(R.id.textViewSDCardAvailableInPercentageSecondary);
			sdTotalSecondary = (TextView)this.findViewById(R.id.textViewSDCardTotalSecondary);
	    
	  }
	   private void updatePhoneMemory()
		{
		  	readPhoneStats();
	        showPhoneStats();
		    
		   
		}
		private void readPhoneStats()
		{
		   File phonePath = Environment.getDataDirectory();
		   // With no data directory the byte fields keep their previous values, which are zero on
		   // the first run.
		   if(phonePath == null) return;
		   String phonePathStr = phonePath.getPath();
		   phoneTotal = StorageStats.totalBytes(phonePathStr);
		   phoneAvailable = StorageStats.availableBytes(phonePathStr);
		   phoneUsed = phoneTotal - phoneAvailable;
		}   
		private void showPhoneStats()
		  {
			  
		    // The used percent is truncated, and the free percent is derived from it, so the two
		    // always sum to 100. For example, 30 of 64 units gives 0.46875, shown as 46% used and
		    // 54% free. A zero total gives NaN, which the int cast turns into 0%.
		    phoneUsedFraction = (double)phoneUsed / (double)phoneTotal;
		    int usedPercentage = (int) (phoneUsedFraction * 100);
		    phoneUsedPercent.setText(StorageUtils.formatNumber(usedPercentage)+"%");
		    phoneUsedValue.setText(formatBytes(phoneUsed));
		    phoneAvailablePercent.setText(StorageUtils.formatNumber(100-usedPercentage)+"%");
		    phoneAvailableValue.setText(formatBytes(phoneAvailable));
		    phoneTotalText.setText("total " + formatBytes(phoneTotal));
		     
		  }
	private void updateExternalStorage() 
	{
		
	    this.sdPresent = StorageState.isStorageMounted();
	   
	    this.readExternalStats();
	    
	    // A store reporting zero bytes, or exactly the phone's total, is treated as absent, so a
	    // store whose total matches internal memory is not shown as a separate card.
	    if (sdTotal == 0 || sdTotal == phoneTotal) {
	    	this.sdPresent = false;
	    }
	    
	    
	    if (sdPresent) {
	    	this.showSdCard();
		} else {
			// Without a card the phone layout is hidden, the phone image and title are reset, and
			// the external section is hidden too.
			this.showPhoneOnly();
			this.hideExternalLayout();
		}
	}
	private void readExternalStats(){
		
		File sdPath = Environment.getExternalStorageDirectory();
        
		if(sdPath == null) return; //happens if the sdcard path was not found
		String sdPathStr = sdPath.getPath();
		
		// Used is derived as total minus available. A null path leaves all three at zero, which
		// updateExternalStorage reads as no card.
		sdTotal = StorageStats.totalBytes(sdPathStr);
		sdAvailable = StorageStats.availableBytes(sdPathStr);
		sdUsed = sdTotal - sdAvailable;
		
	}
	private void showSdCard(){
		if (StorageState.isStorageRemovable()) { // this is SDCard externalstorage
			
			sdTitle.setText(R.string.sd_card_external);
			sdLogo.setVisibility(View.VISIBLE);
		}
		// Same truncated-percent rule as the phone figures.
		sdUsedFraction = (double)sdUsed /  (double)sdTotal;
		int percent = (int) (sdUsedFraction *100);
		sdUsedPercent.setText(StorageUtils.formatNumber(percent)+"%");
		sdUsedValue.setText(formatBytes(sdUsed));
		sdAvailablePercent.setText(StorageUtils.formatNumber(100-percent)+"%");
		sdAvailableValue.setText( formatBytes(sdAvailable));
		sdTotalText.setText("total"+ formatBytes(sdTotal));
	}
	private void showPhoneOnly() {
		phoneLayout.setVisibility(View.GONE);
		phoneImage.setImageResource(R.drawable.phone_memory);
		phoneTitle.setText("Phone Memory"); 
	}
	  /**
	   * Reading the secondary store also sets hasSecondary. The fraction is reset to 0 so a bar
	   * task never sees a stale value, and a zero-total store clears hasSecondary so no bar starts
	   * for it. Without a secondary store the external layout is hidden, even if showSdCard filled
	   * it.
	   */
	  private void updateSecondaryStorage() {
		    this.readSecondaryStats();
		    secondaryUsedFraction = 0 ;
		    if (hasSecondary) {
		    	phoneImage.setImageResource(R.drawable.same_memory);
		  		sdImage.setImageResource(R.drawable.same_memory);
		  		sdSecondaryImage.setImageResource(R.drawable.same_memory);
		    	
				if (secondaryTotal == 0 ) {
					sdTotalSecondary.setText("no sd card");
					hasSecondary = false;
				}
				else{
			    this.showSecondaryStats();
				}
			    
			}else {
				this.hideExternalLayout();
			}
		    
		    
	  }
		/**
		 * The fields are left unchanged when no path is found.
		 */
		private void readSecondaryStats() {
			String secondaryPathStr = this.findSecondaryStoragePath();
			
			if (secondaryPathStr != null) {
				secondaryTotal = StorageStats.totalBytes(secondaryPathStr);
				secondaryAvailable = StorageStats.availableBytes(secondaryPathStr);
				secondaryUsed = secondaryTotal - secondaryAvailable;
			}
		}
		private void showSecondaryStats() {
			// These percentages are plain integers and are not passed through
			// StorageUtils.formatNumber.
			secondaryUsedFraction = (double)secondaryUsed /  (double)secondaryTotal;
			int percent = (int) (secondaryUsedFraction * 100);
			if (StorageState.isStorageRemovable()) { // this is SDCard externalstorage
				sdTitleSecondary.setText(R.string.phone_memory_media);
				sdLogoSecondary.setVisibility(View.GONE);
				
			}
			sdUsedPercentSecondary.setText(percent+"%");
			sdAvailablePercentSecondary.setText((100 - percent)+"%");
			sdUsedValueSecondary.setText(formatBytes(secondaryUsed));
			sdAvailableValueSecondary.setText(formatBytes(secondaryAvailable));
			sdTotalSecondary.setText("total"+ formatBytes(secondaryTotal));
			
		}
		 private void hideExternalLayout() {
			    externalLayout.setVisibility(View.GONE);
			  }
		    
		  
		  /**
		   * Fills a copy of the image's bitmap from the left up to the given fraction of its
		   * width, redrawing after each column.
		   */
		  private class BarFillTask extends AsyncTask<Void,Void,Void> {
			  
				private ImageView targetImage;
			    private Paint fillPaint;
			    private Bitmap barBitmap;
			    private double fraction;

			    
			    BarFillTask(ImageView targetImage, double fraction) {
			    	this.targetImage = targetImage;
			    	this.fraction = fraction;
			    	
			    	// The drawable must be a BitmapDrawable. The mutable ARGB_8888 copy is what
			    	// gets painted, leaving the original bitmap untouched.
			    	barBitmap = ((BitmapDrawable)targetImage.getDrawable()).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
			        
			        fillPaint = new Paint();
			        fillPaint.setStyle(Paint.Style.FILL);
			        fillPaint.setColor(0xFFFFBC00);
			 
			    }
			    class BarUpdater implements Runnable {
					@Override
					public void run() {
						targetImage.setImageBitmap(barBitmap);
						
					}
				}
			    protected Void fillBar(Void...params) {
			        try {
			        	Canvas canvas = new Canvas(barBitmap);
			        	// A width of 200 with fraction 0.46875 fills 93 columns, since the product
			        	// is truncated.
			        	int fillWidth = (int) ((double)barBitmap.getWidth() * fraction);
			        	int barHeight = barBitmap.getHeight();
			        	
			        	// fill the bar column by column from the left
			        	for (int i=0; i< fillWidth; i++) {
			        		Thread.sleep(0);
			        		// Every column posts a BarUpdater, so the view is set to the same
			        		// growing bitmap once per column.
			        		for (int j=0; j<barHeight; j++) {
				        		canvas.drawPoint(i,j,fillPaint);
				        	}
			        		//run the progress updater on the main thread
			                handler.post(new BarUpdater());
			        		
			        	}
			        	
			        }
			        catch (Exception ex) {
						// Failures, including interruption of the sleep, only print a trace and
						// the task ends.
						ex.printStackTrace();
					}
					return null;
			    }
				@Override
				protected Void doInBackground(Void... params) {
					
					return fillBar(params);
				}
			        
			}
			private void startBarAnimations() {
				//show the bar fill progress in background loops 
			    new BarFillTask(this.phoneImage, this.phoneUsedFraction).execute();
			    
			    // The SD and secondary bars start only when their sections were found, using the
			    // fractions the update steps computed.
			    if (this.sdPresent)
			    	new BarFillTask(this.sdImage, this.sdUsedFraction).execute();
			    
			    if (this.hasSecondary)
			    	new BarFillTask(this.sdSecondaryImage, this.secondaryUsedFraction).execute();
			}
			/**
			 * Scans /mnt for the first directory whose path contains "ext" or "sd" and that
			 * StorageUtils.isSecondaryStorage accepts; /mnt/extSdCard would match on "ext" at
			 * index 5. Every listed path starts with "/mnt/", so a match is never at index 0 and
			 * the > 0 test works as a contains check. Returns null if /mnt cannot be listed or
			 * nothing matches. A match also sets hasSecondary, which is never cleared here.
			 */
			private String findSecondaryStoragePath() {
				String secondaryStoragePath = null;
				
				File f = new File("/mnt");
				File[] files = f.listFiles();
				if (files != null) {
					// loop to search for possible secondary paths
					for (File file: files) {
						if (!file.isDirectory()) continue;
						String path = file.getAbsolutePath();
						try {
							boolean hasExt = path.indexOf("ext") > 0  ;
							boolean hasSd = path.indexOf("sd") > 0  ;
							boolean isSecondary = StorageUtils.isSecondaryStorage(path);
				
							if ((hasExt || hasSd) && isSecondary) { 
							hasSecondary = true;
							secondaryStoragePath = new File(path).getPath();
							break;
					
								}
						} catch (Exception e) {
			                e.printStackTrace();
						}
					}
				}
				
				return secondaryStoragePath;
			    
			}
		    
		    
	@Override
    public void onBackPressed() {
       
	  super.onBackPressed();
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.memory_screen);

		AdView mAdView = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder()
	    	.addTestDevice("CCF5F7392CE3BDC678B5D1B11D94BB3E")
		    .build();
		// The ad loads only when the layout contains an ad view.
		if (mAdView != null) {
		    mAdView.loadAd(adRequest);
		}
		
	    handler=  new Handler();
	      
	    bindViews();
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle("Memory Information");
		updatePhoneMemory();
		updateExternalStorage();
		updateSecondaryStorage();
		startBarAnimations();

		

	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home button acts as back.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}
	

}
