package com.belvevan.oms1350.wdm.appserver.helpers.tp.format;

import com.belvevan.oms1350.wdm.common.util.IFormatter;

/**
 * Multiplexer name formatters. Each getter returns one shared instance, so callers must not rely
 * on per-call state.
 */
public class MultiplexerFormatter extends AbstractCTPNameFormatter {
	
	protected String otuOduPrefix = ""; //$NON-NLS-1$
	
	MultiplexerFormatter(boolean isPrefixed,
			String otuOduPrefix,
			int numMatched,
			int numArgs,
			String replaceWith,
			String facPrefix) {
		super( isPrefixed,
				numMatched,
				numArgs,
				replaceWith,
				facPrefix );
		this.otuOduPrefix = otuOduPrefix; 
	}
	
	// All formatters should derive attributes and methods from AbstractCTPNameFormatter
	private static IFormatter instance = 
			new MultiplexerFormatter(false  
					,"" //$NON-NLS-1$  //prefix
					,4  //matched groups
					,402  //number/index of group
					,"%s-%s-%s-%.3f" //replacement  //$NON-NLS-1$
					,"" //facility prefix //$NON-NLS-1$
					);		

	public static IFormatter getInstance() {
		return instance;
	}
	
///////////////////////////////////////////////////////////////////////////////////////////////////	
	private static IFormatter instance_Wxyz = 
			new MultiplexerFormatter(false  
					,"" //$NON-NLS-1$  //prefix
					,4  //matched groups
					,4  //number/index of group
					,"%s-%s-%s-CLS%s-WXYZ" //replacement  //$NON-NLS-1$
					,"" //facility prefix //$NON-NLS-1$
					);		

	public static IFormatter getWxyzInstance() {
		return instance_Wxyz;
	}
	
	
	///////////////////////////////////////////////////////////////////////////////////////////////////	
	private static IFormatter instance_ae = 
			new MultiplexerFormatter(false  
					,"" //$NON-NLS-1$  //prefix
					,4  //matched groups
					,7  //number/index of group
					,"%s-%s-%s-%s-WXYZ" //replacement  //$NON-NLS-1$
					,"" //facility prefix //$NON-NLS-1$
					);		

	public static IFormatter getAeInstance() {
		return instance_ae;
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////	
	private static IFormatter instance_ad = 
			new MultiplexerFormatter(false  
					,"" //$NON-NLS-1$  //prefix
					,4  //matched groups
					,4  //number/index of group
					,"%s-%s-%s-AD%s-WXYZ" //replacement  //$NON-NLS-1$
					,"" //facility prefix //$NON-NLS-1$
					);		

	public static IFormatter getAdInstance() {
		return instance_ad;
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////	
			private static IFormatter instance_adt = 
					new MultiplexerFormatter(false  
							,"" //$NON-NLS-1$  //prefix
							,4  //matched groups
							,4  //number/index of group
							,"%s-%s-%s-ADT%s-WXYZ" //replacement  //$NON-NLS-1$
							,"" //facility prefix //$NON-NLS-1$
							);		

			public static IFormatter getAdtInstance() {
				return instance_adt;
			}

	///////////////////////////////////////////////////////////////////////////////////////////////////	
private static IFormatter instance_md = 
			new MultiplexerFormatter(false  
					,"" //$NON-NLS-1$  //prefix
					,4  //matched groups
					,8  //number/index of group
					,"%s-%s-%s-M%s-WXYZ" //replacement  //$NON-NLS-1$
					,"" //facility prefix //$NON-NLS-1$
					);		

			public static IFormatter getMdInstance() {
				return instance_md;
			}
	
}
