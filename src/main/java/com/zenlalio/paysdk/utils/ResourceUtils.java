/*
 * Looks up resource ids by name at run time in the given context's own package. There is one
 * method per resource type, plus a general one that takes the type name.
 */
package com.zenlalio.paysdk.utils;

import android.content.Context;

public class ResourceUtils {

	public static int getLayoutId(Context context, String res){  
	   // Resources.getIdentifier returns 0 when no resource with this name and type exists, so 0
	   // from any method here means not found.
	   return 	context.getResources().getIdentifier(res, "layout"	,context.getPackageName());  
	}  
	
	public static int getStringId(Context context, String res){  
	   return 	context.getResources().getIdentifier(res, "string"	,context.getPackageName());  
	}  
	
	public static int getDrawableId(Context context, String res){  
	   return 	context.getResources().getIdentifier(res, "drawable"	,context.getPackageName());  
	}  
	
	public static int getStyleId(Context context, String res){  
		   return 	context.getResources().getIdentifier(res, "style"	,context.getPackageName());
			   }
	
	public static int getId(Context context, String res){  
		   return 	context.getResources().getIdentifier(res, "id"	,context.getPackageName());
			   }
	
	public static int getColorId(Context context, String res){  
		   return 	context.getResources().getIdentifier(res, "color"	,context.getPackageName());  
			}  
	//getDimen     
	public static int getDimenId(Context context, String res){  
		   return 	context.getResources().getIdentifier(res, "dimen"	,context.getPackageName());  
			}

	public static int getArrayId(Context context, String res) {
		return 	context.getResources().getIdentifier(res, "array"	,context.getPackageName());  
	}
	
	/**
	 * type is a resource type name such as "layout" or "drawable", the same kind of value the
	 * other methods pass as a fixed string.
	 */
	public static int getId(Context context, String res, String type){  
		   return 	context.getResources().getIdentifier(res, type	,context.getPackageName());
			   }
}
