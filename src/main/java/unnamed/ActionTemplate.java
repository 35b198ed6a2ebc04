package unnamed;

/** A template that actions are made from, with its instance type. */
public class ActionTemplate {
    public static class Instance {
    }
}
