/*
 * Turns a time value into the pose of a 64-segment body: where each segment sits, which way it
 * faces, how visible it is and how thick it is. It also gives a shock radius and a shake strength
 * that falls off with distance. Each segment replays the head's path, delayed by 1.4 time units
 * per profile unit, so the body trails the head as it circles, dives and returns.
 */
package dev.alretec.animation;

/** Clock-driven choreography for the Orbital's segment positions. */
public final class OrbitalChoreography {
    public static final int SEGMENTS = 64, IMPACT = 110, DURATION = 330;
    public static final float HEAD_SCALE = 3.3F, BODY_SCALE = 2.8F;
    public static final double PORTAL_RADIUS = 30.0, MOUTH_REACH = HEAD_SCALE * 3.05;
    /**
     * Maps segments 0..63 onto 0..39.375; for example, segment 32 gives 20.
     */
    public static double profile(int segment){return segment * 40.0 / SEGMENTS;}
    public static float crossSection(double s){
        // Past 27 the body tapers linearly to a .22 floor (s=34 gives about .53); before that it
        // ripples by ±9%, and the ease factor swells the first 8 units by up to 12%.
        double taper = s > 27 ? Math.max(.22, 1 - (s - 27) / 15) : 1 + .09 * Math.sin(s * .6);
        return (float)(BODY_SCALE * taper * (1 + .12 * (1 - ease(s / 8))));
    }
    public static double shockRadius(double time){return Math.max(0, Math.min(PORTAL_RADIUS, (time - IMPACT + 1) * .75));}
    public record Point(double x,double y,double z){public Point minus(Point q){return new Point(x-q.x,y-q.y,z-q.z);}}
    public static double ease(double t){t=Math.max(0,Math.min(1,t));return t*t*(3-2*t);}
    public static Point point(double time,int segment){
        double s=profile(segment), t=time-s*1.4, angle=t*.035-s*.03;
        double dive=ease((t-78)/32), returning=ease((t-150)/48);
        double radius=26*(1-dive)+1.6*dive; radius=radius*(1-returning)+24*returning;
        double height=(48+4*Math.sin(angle*.9))*(1-dive)+26*dive; height=height*(1-returning)+64*returning;
        return new Point(Math.cos(angle)*radius, height+1.3*Math.sin(time*.08-s*.5), Math.sin(angle)*radius);
    }
    public static Point direction(double time,int segment){
        Point p=point(time,segment); if(segment==0 && time>94 && time<151) return new Point(-p.x,-p.y,-p.z);
        // Other cases take the difference between the neighbours on either side. Segment 0 uses
        // segment -1, whose negative profile puts it later in time and so further along the path.
        return point(time,Math.max(-1,segment-1)).minus(point(time,segment+1));
    }
    public static float visibility(double time,int segment){
        double s=profile(segment); return (float)(ease((time-s*.65)/15)*(1-ease((time-188-s*.25)/22)));
    }
    /**
     * Three pulses start at IMPACT, IMPACT+12 and IMPACT+24 with peaks 1, .35 and .2; the
     * strongest one wins, scaled to zero by distance 88. At time 122 and distance 44 this gives .5
     * × .5 = .25.
     */
    public static float shake(double time,double distance){double b=0;for(int i=0;i<3;i+=1){double t=time-IMPACT-i*12;if(t>=0)b=Math.max(b,Math.max(0,1-t/(i==0?24:13))*(i==0?1:i==1?.35:.2));}return(float)(Math.max(0,1-distance/88)*b);}
    /** Prints the pose of every segment at the given time as a JSON array. */
    public static void main(String[] arguments){double t=Double.parseDouble(arguments[0]);System.out.print("[");for(int i=0;i<SEGMENTS;i++){Point p=point(t,i),d=direction(t,i);if(i>0)System.out.print(",");System.out.print("["+p.x+","+p.y+","+p.z+","+d.x+","+d.y+","+d.z+","+visibility(t,i)+","+crossSection(profile(i))+","+HEAD_SCALE+","+MOUTH_REACH+"]");}System.out.println("]");}
}
