/*
 * Wraps one outgoing buffer as a queue element, passed from putData to TcpCon.sendData.
 */
package andriod.net;

class TransportData
{
	byte[] buf;
};
