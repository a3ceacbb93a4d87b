/*
 * Builds the ValidationMessage values that statements return from isPossible. Messages that carry
 * no data are singletons created once in static fields, so each call returns the same instance.
 * The two factories that carry data, for child references and free text, create a new object on
 * every call. isImpossible counts every message that is not an IsPossible instance as a failure.
 */
package nx.persistence.validationmessages;

import java.util.List;

import nx.persistence.validationmessages.v01.ConnectionAlreadyDefined;
import nx.persistence.validationmessages.v01.ConnectionNotDefined;
import nx.persistence.validationmessages.v01.IsPossible;
import nx.persistence.validationmessages.v01.NodeAlreadyDefined;
import nx.persistence.validationmessages.v01.NodeNotDefined;
import nx.persistence.validationmessages.v01.NodeToBeAppendedToNotDefined;
import nx.persistence.validationmessages.v01.NodeToBeRemovedHasChildren;
import nx.persistence.validationmessages.v01.NodeToBeReplacedNotDefined;
import nx.persistence.validationmessages.v01.OriginatingNodeNotDefined;
import nx.persistence.validationmessages.v01.TargetNodeNotDefined;
import nx.persistence.validationmessages.v01.UnclassifiedError;

public class ValidationMessages {

	/**
	 * These shared instances carry no per-call state, so a single instance of each is enough.
	 */
	private static final ValidationMessage isPossible = new IsPossible();
	private static final ValidationMessage connectionAlreadyDefined = new ConnectionAlreadyDefined();
	private static final ValidationMessage connectionNotDefined = new ConnectionNotDefined();
	private static final ValidationMessage nodeAlreadyDefined = new NodeAlreadyDefined();
	private static final ValidationMessage nodeNotDefined = new NodeNotDefined();
	private static final ValidationMessage nodeToBeReplacedNotDefined = new NodeToBeReplacedNotDefined();
	private static final ValidationMessage originatingNodeNotDefined = new OriginatingNodeNotDefined();
	private static final ValidationMessage nodeToBeAppendedToNotDefined = new NodeToBeAppendedToNotDefined();
	private static final ValidationMessage targetNodeNotDefined = new TargetNodeNotDefined();
	
	public static boolean isImpossible( ValidationMessage message ) {
		// For example, possible() gives false, nodeNotDefined() gives true, and null also gives
		// true, because instanceof is false for null.
		return !(message instanceof IsPossible);
	}
	
	public static boolean isNodeToBeAppendedToUnavailable( ValidationMessage message ) {
		// Picks out the single case where the node being appended to is missing, so that callers
		// can handle it apart from other failures.
		return (message instanceof NodeToBeAppendedToNotDefined);
	}
	
	public static ValidationMessage possible() {
		return isPossible;
	}

	public static ValidationMessage connectionAlreadyDefined() {
		return connectionAlreadyDefined;
	}

	public static ValidationMessage connectionNotDefined() {
		return connectionNotDefined;
	}

	public static ValidationMessage nodeAlreadyDefined() {
		return nodeAlreadyDefined;
	}

	public static ValidationMessage nodeNotDefined() {
		return nodeNotDefined;
	}

	public static ValidationMessage nodeToBeRemovedHasChildren( List<String> children ) {
		// A new instance is created on each call, because the list of children differs from case
		// to case.
		return new NodeToBeRemovedHasChildren(children);
	}

	public static ValidationMessage nodeToBeReplacedNotDefined() {
		return nodeToBeReplacedNotDefined;
	}

	public static ValidationMessage originatingNodeNotDefined() {
		return originatingNodeNotDefined;
	}

	public static ValidationMessage nodeToBeAppendedToNotDefined() {
		return nodeToBeAppendedToNotDefined;
	}

	public static ValidationMessage targetNodeNotDefined() {
		return targetNodeNotDefined;
	}

	public static ValidationMessage unclassified( String message ) {
		// Also a new instance per call, because it carries the caller's free-text message.
		return new UnclassifiedError( message );
	}
	
}
