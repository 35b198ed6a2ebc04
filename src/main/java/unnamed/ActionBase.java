/*
 * Declares an empty nested Impl extending ActionTemplate.Instance inside an ActionTemplate
 * subclass.
 */
package unnamed;

public class ActionBase extends ActionTemplate{
	static public class Impl extends ActionTemplate.Instance{
		
	}
}
