/*
 * Queue entry that runs doPrepareMounter on the kernel thread with the URL and callback, and
 * returns the persistence context it produces.
 */
package dino.kernel;

import dino.ant.DAntCallback;
import dino.ant.DAntStructureObject;
import dino.mount.DUrl;

class DKernelPrepareMounterMethod extends DDinoKernelMethod {

	DKernelPrepareMounterMethod( Object obj, Object[] params ) {
		super(obj, params);
	}
	
	protected Object doInvoke(Object obj, Object[] params)throws Throwable{
		return ((DAntStructureObject)obj).doPrepareMounter(
                (DUrl)params[0],
			    (DAntCallback)params[1]);
	}
} // DKernelPrepareMounterMethod
