/*
 * Queue entry that runs doMount on the kernel thread with the queued URL and callback, and returns
 * no value.
 */
package dino.kernel;

import dino.ant.DAntCallback;
import dino.ant.DAntStructureObject;
import dino.mount.DUrl;

class DKernelMountMethod extends DDinoKernelMethod {	
	DKernelMountMethod(Object obj, Object[] params){
		super(obj, params);	
	}
	
	protected Object doInvoke(Object obj, Object[] params)throws Throwable{
		((DAntStructureObject)obj).doMount((DUrl)params[0],
			(DAntCallback)params[1]);
		return null;
	}
} // DKernelMountMethod
