/*
 * Interprets Type 1 charstring bytes as a PostScript program: createReader supplies a
 * CharStringReader, and each runStep either forwards an operator name to the wrapper's invoke or
 * pushes a decoded integer onto the operand stack.
 */
package com.aspose.imaging.internal.font;

class CharStringExecutor extends PostScriptInterpreter
{
	public CharStringExecutor()
	{
	}

	public CharStringExecutor(InterpreterWrapper wrapper)
	{
		super(wrapper);
	}

	@Override
	protected void runStep(TokenReader reader)
	{
		CharStringReader csr = (CharStringReader)reader;
		switch (csr.getTokenKind())
		{
			case 0:
                String name = csr.readOperatorName();
				if (name == null)
				{
                    reportUnsupported(name);
				}
				else
				{
					getWrapper().invoke(name);
				}
				break;
			case 1:
				operandStack.pushInteger(csr.readNumber());
				break;
			case 2:
				operandStack.pushReal(csr.readReal());
				break;
		}
	}

	@Override
	protected TokenReader createReader(ByteSource source)
	{
		return new CharStringReader(source);
	}
}
