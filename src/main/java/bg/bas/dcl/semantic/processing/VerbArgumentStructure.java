package bg.bas.dcl.semantic.processing;

import bg.bas.dcl.entities.VerbForm;

import java.util.ArrayList;

/**
 * This class represents a list of VerbArgument-s and a VerbForm.
 * 
 */
public class VerbArgumentStructure extends ArrayList<VerbArgument> {
	public VerbForm verbform;
	
	/**
	 * The argument list starts empty; the verb form is set once here.
	 */
	public VerbArgumentStructure (VerbForm vf){
		this.verbform = vf;
	}
}
