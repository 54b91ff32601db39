/*
 * Copies repository objects under a new parent through one HWAPIDuplicate call. The constructor
 * only stores the inputs. duplicate() fills an HWAPIDuplicateIn with the object ids, the
 * destination parent id and the attribute selector, and registers this instance as the callback.
 * It then runs the copy and either returns the resulting object or turns the reported error into a
 * DAntException.
 */
package dino.mount.hwtp;

import com.lormenix.hwapi.HWAPI;
import com.lormenix.hwapi.HWAPIError;
import com.lormenix.hwapi.HWAPIObject;
import com.lormenix.hwapi.HWAPIStringArray;
import com.lormenix.tools.HWAPIDuplicate;
import com.lormenix.tools.HWAPIDuplicateCB;
import com.lormenix.tools.HWAPIDuplicateIn;
import com.lormenix.tools.HWAPIDuplicateOut;

import dino.ant.DAnt;
import dino.ant.DAntCallback;
import dino.ant.DAntException;
import dino.ant.DAntStructureObject;

public class DHWDuplicate extends HWAPIDuplicateCB
{
	private HWAPI api_;
	private DAntStructureObject struct_;
	private String parent_id_;
	private HWAPIStringArray obj_ids_, attr_sel_;
	private DAntCallback callback_;

	public DHWDuplicate(
		HWAPI api,
		DAntStructureObject struct,
		String parent_id, HWAPIStringArray obj_ids,
		HWAPIStringArray attr_sel,
		DAntCallback callback)
	{
		api_ = api;
		struct_ = struct;
		parent_id_ = parent_id;
		obj_ids_ = obj_ids;
		attr_sel_ = attr_sel;
		callback_ = callback;
	}

	public HWAPIObject duplicate()
		throws DAntException
	{
		HWAPIDuplicateIn in = new HWAPIDuplicateIn(api_);
		HWAPIDuplicateOut out;

		in.setObjectIdentifier(obj_ids_);
		in.setDestinationParentIdentifier(parent_id_);
		in.setAttributeSelector(attr_sel_);
		in.setCallback(this);

		HWAPIDuplicate dup = new HWAPIDuplicate();
		out = dup.duplicate(in);
		HWAPIError err = out.error();

		// The error's subtype and description are mapped through DHWTPAntPersistence. struct_ is
		// used only to attach a DAnt to the exception.
		if(err.error())
		{
			throw new DAntException(
					DAntException.TYPE_ILLEGAL_COPY,
					DHWTPAntPersistence.getErrorSubType(err),
					DHWTPAntPersistence.getErrorDescription(err),
					new DAnt(struct_));
		}
		return out.object();
	}

}
