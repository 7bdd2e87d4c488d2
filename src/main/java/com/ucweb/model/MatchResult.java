/*
 * Sort key built by UrlMatcher: compareTo orders by rank, then tailLength, then text, each
 * ascending, so a smaller rank sorts first.
 */
package com.ucweb.model;

public final class MatchResult implements Comparable
{
	private String	text;
	private int	rank;
	private int tailLength;
		
	MatchResult(int matchRank, int length, String matchText)
	{
		this.rank = matchRank;
		this.tailLength = length;
		this.text = matchText;
	}		

	@Override
	public int compareTo(Object another)
	{
		final int result;		
		final MatchResult other = (MatchResult)another;
		// Returns 0 when other is null, when either side has rank or tailLength of -1, or when
		// either text is null; an argument that is not a MatchResult fails the cast with
		// ClassCastException.
		if (null != other &&
				-1 != this.rank && this.text != null && -1 != tailLength &&
				-1 != other.rank && other.text != null && -1 != other.tailLength)
		{	 			
			if (this.rank != other.rank)
			{
				result = this.rank < other.rank ? -1 : 1;
			}
			else if (this.tailLength != other.tailLength)
			{				
				result = this.tailLength < other.tailLength ? -1 : 1;			
				
			}		
			else
				result = this.text.compareTo(other.text);		
		}				
		else
		{	
			//we know nothing of either one
			//so they must be the same
			
			result = 0;
		}
		return result;
	}
}
