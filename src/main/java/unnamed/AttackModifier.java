package unnamed;

import com.fui.BigInt;

/**
 * A buff on a plane's attack: it multiplies the attack it is applied to.
 */
public class AttackModifier {
    private final int mul;

    public AttackModifier(int mul) {
        this.mul = mul;
    }

    public void apply(PlaneActor plane, BigInt attack) {
        plane.attack = attack.mul(mul);
    }
}
