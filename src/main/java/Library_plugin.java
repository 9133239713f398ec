/**
 * Plugin: adds the contributed rule families to the rule family list.
 */
class Library_plugin
{
	static void init()
	{
		abstractcellautorulefamily.getrulefamilylist().add("DiagonalParticleStreamsRule");
		abstractcellautorulefamily.getrulefamilylist().add("InteractingStatesRule");
	}
}
